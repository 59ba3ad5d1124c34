package com.zendatec.oleducation.exception;

/**
 * The server's reply could not be used (e.g. ShakePrizeService's code "10000002"); the message is
 * the server's desc.
 */
public class ParseException extends Exception {

    private final String code;

    public ParseException(String code, String desc) {
        super(desc);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
