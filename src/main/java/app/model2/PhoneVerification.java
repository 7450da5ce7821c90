/*
 * Holds a phone number and whether it is verified, read from the msisdn and verified keys; a null
 * object leaves the number null and the flag false.
 */
package app.model2;

import org.json.JSONObject;

public class PhoneVerification {

    private String phoneNumber;

    private boolean verified;

    public PhoneVerification(final JSONObject json) {

        if (json == null) {
            return;
        }

        this.phoneNumber = json.optString("msisdn");
        this.verified = json.optBoolean("verified");
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isVerified() {
        return verified;
    }
}
