package app.phone;

import io.michaelrocks.libphonenumber.android.Phonenumber;

/**
 * Writes a parsed phone number the way the backend takes it: "+", the country calling code and
 * the national number, e.g. 55 and 11987654321 give "+5511987654321". A null number gives null.
 */
public final class PhoneFormatter {

    private PhoneFormatter() {
    }

    public static String format(Phonenumber.PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return null;
        }
        return "+" + phoneNumber.getCountryCode() + phoneNumber.getNationalNumber();
    }
}
