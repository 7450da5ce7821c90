/*
 * Carries a user's account data and turns it into the JSON bodies sent for registration, login,
 * profile update and Facebook or Google sign-in. Each constructor fills only the fields its own
 * flow needs, and the matching parameters method reads those same fields, so a user built for one
 * flow leaves the other flow's fields null. A user read from a profile JSON object fills only
 * profile fields. Each builder logs a JSONException and still returns its object, possibly partly
 * filled.
 */
package com.quabenex.entity;

import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;

import org.json.JSONException;
import org.json.JSONObject;

public class BTUser extends BaseEntity {
    public static final String KEY_USER = "User";

    public static final String KEY_USER_PASSWORD = "Password";

    public static final String KEY_USER_LOGIN_EMAIL = "email";
    public static final String KEY_USER_LOGIN_PASSWORD = "password";

    public static final String KEY_USER_EMAIL = "Email";

    /**
     * KEY_ACCESS_TOKEN, KEY_FACEBOOK_TOKEN and KEY_MFP_ACCESS_TOKEN all hold the same key text,
     * AccessToken.
     */
    public static final String KEY_ACCESS_TOKEN = "AccessToken";

    public static final String KEY_USER_ID = "Id";

    public static final String KEY_USER_NAME = "UserName";

    public static final String KEY_USER_PHOTO = "PhotoUrl";

    /**
     * The birth date is written under BirthDate but read back under BirthDateTicksMobile, so the
     * two keys are not interchangeable.
     */
    public static final String KEY_USER_BIRTHDATE_UPDATE = "BirthDate";
    public static final String KEY_USER_BIRTHDATE_GET = "BirthDateTicksMobile";

    public static final String KEY_CURRENT_PASSWORD = "CurrentPassword";

    public static final String KEY_USER_CELL_NUMBER = "CellPhoneNumber";

    public static final String KEY_USER_PHONE_NUMBER = "PhoneNumber";

    public static final String KEY_USER_GENDER = "Gender";


    public static final String KEY_NEW_PASSWORD = "NewPassword";
    public static final String KEY_NEW_PASSWORD_CONFIRMATION = "NewPasswordConfirmation";
    public static final String KEY_NEW_EMAIL = "NewEmail";
    public static final String CONFIRMATION = "Confirmation";


    public static final String KEY_USER_INFO = "UserInfo";

    public static final String KEY_PREMIUM = "Premium";

    public static final String KEY_REGISTER_USER = "user";

    public static final String KEY_FACEBOOK_LOGIN_REQUEST = "loginRequest";
    public static final String KEY_FACEBOOK_NAME = "Name";
    public static final String KEY_FACEBOOK_PROVIDER_KEY = "ProviderKey";
    public static final String KEY_FACEBOOK_TOKEN = "AccessToken";
    public static final String KEY_FACEBOOK_USER_SERIALIZATION = "facebook_serialization";

    public static final String KEY_FORMULA_ACCESS_TOKEN = "Formula_AccessToken";
    public static final String KEY_GOOGLE_ACCESS_TOKEN = "Google_AccessToken";
    public static final String KEY_GOOGLE_PROVIDER_KEY = "Google_ProviderKey";

    public static final String KEY_GOOGLE_USER_SERIALIZATION = "google_serialization";

    public static final String KEY_BT_ACCESS_TOKEN = "BT_AccessToken";

    public static final String KEY_MFP_ACCESS_TOKEN = "AccessToken";

    public static final String KEY_LOGON_PROVIDER = "LogonProvider";


    public static final String KEY_DEVICE_ID = "deviceId";
    public static final String KEY_DEVICE_UNIQUE_ID = "deviceUniqueId";

    public String userEmail;
    public String userPassword;

    public String userId;
    public String facebookToken;

    public String googleId;

    public String googleToken;

    public String bodytechAccessToken;
    public String mfpAccessToken;

    public String formulaAccessToken;

    public String facebookProviderKey;

    public String userName;

    public String userPhoto;

    /**
     * Boxed so that an unknown birth date can be null; the profile reader maps a zero value to
     * null.
     */
    public Long userBirthDate;

    public String userCellNumber;

    public String userPhoneNumber;

    public String userGender;

    public String isPremium;

    public BTUser() {
    }

    //Construtor para o Cadastro
    public BTUser(String name, String email, String password) {
        super();
        this.userEmail = email;
        this.userPassword = password;
        this.userName = name;
    }

    //Construtor para o Facebook
    public BTUser(String name, String email, String providerKey, String accessToken) {
        super();
        this.userEmail = email;
        this.userName = name;
        this.facebookProviderKey = providerKey;
        this.facebookToken = accessToken;
    }

    //Construtor para o Google Plus
    public BTUser(String name, String email, String providerKey, String accessToken, String imageUrl) {
        super();
        this.userEmail = email;
        this.userName = name;
        this.googleId = providerKey;
        this.googleToken = accessToken;
        this.userPhoto = imageUrl;
    }

    /**
     * The long birthDate is boxed into userBirthDate, so this path never leaves it null; a zero
     * stays zero here.
     */
    public BTUser(String email, String password, String name, String photoUrl, long birthDate, String cellPhoneNumber, String phoneNumber, String gender, String id, String premium) {
        super();
        this.userEmail = email;
        this.userPassword = password;
        this.userName = name;
        this.userPhoto = photoUrl;
        this.userBirthDate = birthDate;
        this.userCellNumber = cellPhoneNumber;
        this.userPhoneNumber = phoneNumber;
        this.userGender = gender;
        this.userId = id;
        this.isPremium = premium;
    }

    /**
     * Fills only the two credentials that getLoginParameters sends.
     */
    public BTUser(String email, String password) {
        this.userEmail = email;
        this.userPassword = password;
    }

    /**
     * Reads only profile fields; userId, password, tokens and isPremium stay null.
     */
    public BTUser(BTJSONObject jsonObject) {
        this.userEmail = jsonObject.optString(KEY_USER_EMAIL);
        this.userName = jsonObject.optString(KEY_USER_NAME);
        this.userPhoto = jsonObject.optString(KEY_USER_PHOTO);
        // A zero from optLong is stored as null, so a birth date of exactly 0 ticks looks the same
        // as a missing one. optLong is called twice, once for the test and once for the value.
        this.userBirthDate = jsonObject.optLong(KEY_USER_BIRTHDATE_GET) == 0 ? null : jsonObject.optLong(KEY_USER_BIRTHDATE_GET);
        this.userCellNumber = jsonObject.optString(KEY_USER_CELL_NUMBER);
        this.userPhoneNumber = jsonObject.optString(KEY_USER_PHONE_NUMBER);
        this.userGender = jsonObject.optString(KEY_USER_GENDER);
    }

    public JSONObject getUserProfileParameters() {
        JSONObject userJSON = new JSONObject();
        try {
            userJSON.put(KEY_USER_NAME, this.userName);
            // With Android's JSONObject, putting a null value removes the key, so a null birth
            // date or other null field is left out of the body rather than sent as JSON null.
            userJSON.put(KEY_USER_BIRTHDATE_UPDATE, this.userBirthDate);
            userJSON.put(KEY_USER_CELL_NUMBER, this.userCellNumber);
            userJSON.put(KEY_USER_PHONE_NUMBER, this.userPhoneNumber);
            userJSON.put(KEY_USER_GENDER, this.userGender);
        } catch (JSONException e) {
            BTLiveLog.error(e.getMessage(), e);
        }
        return userJSON;
    }

    public JSONObject getRegistrationParameters() {
        JSONObject parameters = new JSONObject();
        JSONObject user = new JSONObject();
        try {
            user.put("UserName", this.userName);
            user.put("Email", this.userEmail);
            // EmailConfirmation and PasswordConfirmation repeat the values of Email and Password,
            // so they always match.
            user.put("EmailConfirmation", this.userEmail);
            user.put("Password", this.userPassword);
            user.put("PasswordConfirmation", this.userPassword);

            // The user fields are nested under the lowercase user key rather than sent at the top
            // level.
            parameters.put(KEY_REGISTER_USER, user);
        } catch (JSONException e) {
            BTLiveLog.error(e.getMessage(), e);
        }

        return parameters;
    }

    public JSONObject getLoginParameters() {
        JSONObject user = new JSONObject();
        try {
            // Login uses a flat object with lowercase keys, unlike the capitalised keys of the
            // other bodies.
            user.put(KEY_USER_LOGIN_EMAIL, this.userEmail);
            user.put(KEY_USER_LOGIN_PASSWORD, this.userPassword);
        } catch (JSONException e) {
            BTLiveLog.error(e.getMessage(), e);
        }

        return user;
    }

    public JSONObject getFacebookParameters() {
        JSONObject parameters = new JSONObject();
        JSONObject user = new JSONObject();

        try {

            user.put(KEY_FACEBOOK_NAME, this.userName);
            user.put(KEY_USER_EMAIL, this.userEmail);
            // Facebook sign-in sends LogonProvider 0; the Google body below sends 4 in the same
            // slot.
            user.put(KEY_LOGON_PROVIDER, 0);
            user.put(KEY_FACEBOOK_PROVIDER_KEY, this.facebookProviderKey);
            user.put(KEY_FACEBOOK_TOKEN, this.facebookToken);

            // Wrapped under loginRequest, the same envelope the Google body uses.
            parameters.put(KEY_FACEBOOK_LOGIN_REQUEST, user);
        } catch (JSONException e) {
            BTLiveLog.error(e.getMessage(), e);
        }

        return parameters;
    }

    public JSONObject getAssociateFacebookAccountParameters() {
        JSONObject parameters = new JSONObject();
        try {

            // Sends only the Facebook provider key and token at the top level, with no wrapper
            // object.
            parameters.put(KEY_FACEBOOK_PROVIDER_KEY, this.facebookProviderKey);
            parameters.put(KEY_FACEBOOK_TOKEN, this.facebookToken);

        } catch (JSONException e) {
            BTLiveLog.error(e.getMessage(), e);
        }
        return parameters;
    }

    public JSONObject getGoogleParameters() {
        JSONObject parameters = new JSONObject();
        JSONObject user = new JSONObject();

        try {

            // Reuses the Facebook key names: the Google id goes under ProviderKey and the Google
            // token under AccessToken, so the two bodies differ only in LogonProvider and the
            // values.
            user.put(KEY_FACEBOOK_NAME, this.userName);
            user.put(KEY_USER_EMAIL, this.userEmail);
            user.put(KEY_LOGON_PROVIDER, 4);
            user.put(KEY_FACEBOOK_PROVIDER_KEY, this.googleId);
            user.put(KEY_FACEBOOK_TOKEN, this.googleToken);

            parameters.put(KEY_FACEBOOK_LOGIN_REQUEST, user);
        } catch (JSONException e) {
            BTLiveLog.error(e.getMessage(), e);
        }

        return parameters;
    }

}
