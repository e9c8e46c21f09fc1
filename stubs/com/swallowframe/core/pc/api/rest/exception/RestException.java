// Stand-in for swallowframe's RestException, which no registry here serves.
package com.swallowframe.core.pc.api.rest.exception;

public class RestException extends Exception {
    private final int code;

    public RestException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
