/* Stand-in for the Jesgoo ad SDK's full-screen ad listener (obfuscated name kept as the code uses it). */
package com.jesgoo.sdk;

public interface c_2 {
    void onAdClick();

    void onAdFailed(String message);

    void onAdReady(b_2 ad);

    void onAdShow();

    void onEvent(String event);
}
