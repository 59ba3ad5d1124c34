package com.zendatec.oleducation.exception;

/**
 * The server answered with a code other than "00000000"; the message is the server's desc.
 * Unchecked: some tasks (ReceiveTask, UserInfoTask) catch it around services that never throw it.
 */
public class ApiException extends RuntimeException {

    private final String code;

    public ApiException(String code, String desc) {
        super(desc);
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getErrorMessage() {
        return getMessage();
    }
}
