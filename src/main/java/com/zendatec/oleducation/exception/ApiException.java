package com.zendatec.oleducation.exception;

/**
 * The server answered with a code other than "00000000"; the message is the server's desc.
 * Unchecked: some tasks (ReceiveTask, UserInfoTask) catch it around services that never throw it.
 */
public class ApiException extends RuntimeException {

    public ApiException(String code, String desc) {
        super(desc);
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
