package com.quabenex.legacy.billing;

/**
 * This exception is thrown to signal some error with base64 encoded content.
 */
public class Base64DecoderException extends Exception {

    /**
     * Carries no message or cause, so callers learn only that decoding failed.
     */
    public Base64DecoderException() {
        super();
    }
}
