package com.vallaria.framework.http.okhttp.exception;

/**
 * A request address that cannot be used.
 */
public class IrregularUrlException extends Exception {
    public IrregularUrlException(String message) {
        super(message);
    }
}
