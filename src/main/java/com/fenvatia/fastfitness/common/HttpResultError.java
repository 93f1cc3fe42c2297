/*
 * Unchecked exception carrying a server result code with its message; getMsg returns the same text
 * passed to getMessage.
 */
package com.fenvatia.fastfitness.common;

/**
 * A response whose result code is not 0.
 */
public class HttpResultError extends RuntimeException {
    private final String msg;
    private final int code;

    public HttpResultError(String msg, int code) {
        super(msg);
        this.msg = msg;
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public int getCode() {
        return code;
    }
}
