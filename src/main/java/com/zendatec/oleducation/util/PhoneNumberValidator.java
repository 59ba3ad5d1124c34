package com.zendatec.oleducation.util;

import java.util.regex.Pattern;

/**
 * Checks a mainland China mobile number: 11 digits starting with 13 to 19.
 */
public class PhoneNumberValidator {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private final String phone;

    public PhoneNumberValidator(String phone) {
        this.phone = phone;
    }

    public boolean isValid() {
        return phone != null && MOBILE.matcher(phone.trim()).matches();
    }
}
