package io.michaelrocks.libphonenumber.android;

import android.content.Context;

import com.google.i18n.phonenumbers.AsYouTypeFormatter;

import java.util.Set;

/**
 * Stand-in for libphonenumber-android (not served): parses, validates and formats phone numbers
 * by handing the work to the served com.googlecode.libphonenumber. J is isValidNumber under its
 * shrunk name.
 */
public class PhoneNumberUtil {

    public enum PhoneNumberFormat {
        E164, INTERNATIONAL, NATIONAL, RFC3966
    }

    private final com.google.i18n.phonenumbers.PhoneNumberUtil served =
            com.google.i18n.phonenumbers.PhoneNumberUtil.getInstance();

    /**
     * Ignores the context, which the real createInstance uses to load its metadata from the app's
     * assets.
     */
    public static PhoneNumberUtil createInstance(Context context) {
        return new PhoneNumberUtil();
    }

    public d_2 parse(CharSequence number, String defaultRegion) throws NumberParseException {
        try {
            com.google.i18n.phonenumbers.Phonenumber.PhoneNumber parsed = served.parse(number, defaultRegion);
            d_2 result = new d_2();
            // Keeps only the country code and national number, whereas the real parse also keeps
            // an extension and Italian leading zeros, which are lost here.
            result.setCountryCode(parsed.getCountryCode()).setNationalNumber(parsed.getNationalNumber());
            return result;
        } catch (com.google.i18n.phonenumbers.NumberParseException e) {
            throw new NumberParseException(e.getMessage());
        }
    }

    public boolean J(Phonenumber.PhoneNumber number) {
        return isValidNumber(number);
    }

    public boolean isValidNumber(Phonenumber.PhoneNumber number) {
        return number != null && served.isValidNumber(number.toServed());
    }

    public String format(Phonenumber.PhoneNumber number, PhoneNumberFormat format) {
        return served.format(number.toServed(),
                com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat.valueOf(format.name()));
    }

    public int getCountryCodeForRegion(String region) {
        return served.getCountryCodeForRegion(region);
    }

    public Set<String> getSupportedRegions() {
        return served.getSupportedRegions();
    }

    public String getRegionCodeForCountryCode(int countryCode) {
        return served.getRegionCodeForCountryCode(countryCode);
    }

    /** A valid mobile number of the region, or null when the region has none. */
    public d_2 getExampleNumber(String region) {
        // Asks for a mobile example, whereas the real getExampleNumber gives a fixed-line one.
        com.google.i18n.phonenumbers.Phonenumber.PhoneNumber example =
                served.getExampleNumberForType(region, com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberType.MOBILE);
        if (example == null) {
            return null;
        }
        d_2 result = new d_2();
        result.setCountryCode(example.getCountryCode()).setNationalNumber(example.getNationalNumber());
        return result;
    }

    public AsYouTypeFormatter getAsYouTypeFormatter(String region) {
        return served.getAsYouTypeFormatter(region);
    }
}
