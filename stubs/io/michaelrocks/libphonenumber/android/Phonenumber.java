package io.michaelrocks.libphonenumber.android;

import java.io.Serializable;

/**
 * Stand-in for libphonenumber-android (not served): a parsed phone number, country calling code
 * and national number. The work is done by the served com.googlecode.libphonenumber.
 */
public final class Phonenumber {

    private Phonenumber() {
    }

    public static class PhoneNumber implements Serializable {
        private int countryCode;
        private long nationalNumber;

        public PhoneNumber setCountryCode(int value) {
            countryCode = value;
            return this;
        }

        public PhoneNumber setNationalNumber(long value) {
            nationalNumber = value;
            return this;
        }

        public int getCountryCode() {
            return countryCode;
        }

        public long getNationalNumber() {
            return nationalNumber;
        }

        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber toServed() {
            return new com.google.i18n.phonenumbers.Phonenumber.PhoneNumber()
                    .setCountryCode(countryCode).setNationalNumber(nationalNumber);
        }
    }
}
