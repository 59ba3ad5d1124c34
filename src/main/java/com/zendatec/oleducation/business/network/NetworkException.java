package com.zendatec.oleducation.business.network;

/**
 * A request could not reach the server: no connection (code -1), an I/O failure or an HTTP error
 * status (the status as code). The message is shown to the user.
 */
public class NetworkException extends Exception {

    private final int code;

    public NetworkException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
