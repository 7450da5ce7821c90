/*
 * Abstract unchecked base for domain errors, with a numeric code that setCode sets and returns
 * this for chaining. Its package-private constructor limits subclasses to this package.
 */
package com.quabenex.domain.exception;

public abstract class BaseDomainException extends RuntimeException {
    private String message;
    private int code;

    BaseDomainException() {
    }

    public int getCode() {
        return code;
    }

    public BaseDomainException setCode(int code) {
        this.code = code;
        return this;
    }

    @Override
    public String getMessage() {
        return message;
    }
}
