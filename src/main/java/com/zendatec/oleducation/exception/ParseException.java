package com.zendatec.oleducation.exception;

/**
 * The server's reply could not be used (e.g. ShakePrizeService's code "10000002"); the message is
 * the server's desc.
 */
public class ParseException extends Exception {

    public ParseException(String code, String desc) {
        super(desc);
    }
}
