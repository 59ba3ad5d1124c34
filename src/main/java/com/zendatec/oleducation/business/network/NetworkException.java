package com.zendatec.oleducation.business.network;

/**
 * A request could not reach the server: no connection, an I/O failure or an HTTP error status.
 * The message is shown to the user.
 */
public class NetworkException extends Exception {

    public NetworkException(int code, String message) {
        super(message);
    }
}
