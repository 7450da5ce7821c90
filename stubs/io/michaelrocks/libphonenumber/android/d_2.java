package io.michaelrocks.libphonenumber.android;

/**
 * Stand-in for libphonenumber-android (not served): Phonenumber.PhoneNumber under its shrunk
 * name, c() the country calling code and f() the national number.
 */
public class d_2 extends Phonenumber.PhoneNumber {

    public int c() {
        return getCountryCode();
    }

    public long f() {
        return getNationalNumber();
    }
}
