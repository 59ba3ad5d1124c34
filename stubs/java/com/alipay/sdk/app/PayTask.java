/* Stand-in for the Alipay SDK's PayTask: no payment can be made here, so every order comes back not paid
   (status 4000, "order payment failed", in Alipay's resultStatus={..};memo={..};result={..} form). */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        return "resultStatus={4000};memo={};result={}";
    }
}
