package io.michaelrocks.libphonenumber.android;

/**
 * Stand-in for libphonenumber-android (not served): the text is not a phone number.
 */
public class NumberParseException extends Exception {
    public NumberParseException(String message) {
        super(message);
    }
}
