/*
 * Runs account operations for the signed-in user: external and phone sign-in, sign-up, account
 * linking, phone verification, credential change, logout and the Google account photo. Login-style
 * replies pass through applyUserProfile, which copies user fields into the AuthRequest, stores
 * user data and tokens, registers the device, refreshes the profile and sets the marketing SDK
 * identity. A failure there is recorded as error 7003 on the reply's Result, and each caller then
 * copies it onto its own Result. The device and profile use cases come from the application
 * component during construction and must be set before those calls run.
 */
package app.data2;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.domain.model.Empty;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.SecureStorage;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.usecase.DeviceRegistrar;
import app.usecase.DeviceUnregistrar;
import app.usecase.ProfileUpdater;
import com.quabenex.domain.model.UserAssociateAccountBenefit;
import app.log.ApiUrls;
import app.log.ErrorResponse;
import app.log.Logger;
import app.log.Result;
import app.model2.AuthRequest;
import app.network.ApiClient;
import app.network.ApiRequest;

public class UserService extends ApiRepository {

    private final ApiClient apiClient;
    private final Context context;
    /**
     * Package-private so that UserServiceInjector can assign these use cases from outside the
     * class.
     */
    DeviceRegistrar deviceRegistrar;
    ProfileUpdater profileUpdater;
    DeviceUnregistrar deviceUnregistrar;

    public UserService(Context context) {
        this.context = context;
        apiClient = new ApiClient(context);
        ((BTLiveApplication)context.getApplicationContext()).getComponent().inject(this);
    }

    /**
     * Maps the reply's association code to an account benefit: 0 gives PREMIUM, 1 gives COUPON,
     * and any other code gives null. For example, code 2 returns null but the profile is still
     * applied.
     */
    private UserAssociateAccountBenefit parseLoginResponse(AuthRequest logData, Result result) {
        UserAssociateAccountBenefit associationType = null;
        try {
            JSONObject userDataJson = (JSONObject)result.getData();
            int associationCode = -1;
            if (userDataJson != null) {
                // getJSONObject throws when "association" is missing. The catch then skips
                // applyUserProfile entirely, so nothing is stored, no error is set and null is
                // returned.
                if (userDataJson.getJSONObject("association") != null && userDataJson.getJSONObject("association").get("code") != null) {
                    associationCode = (int) userDataJson.getJSONObject("association").get("code");
                }
            }
            switch(associationCode) {
                case 0:
                    associationType = UserAssociateAccountBenefit.PREMIUM;
                    break;
                case 1:
                    associationType = UserAssociateAccountBenefit.COUPON;
                    break;
                default:break;
            }
            // The profile is applied only after the association code has been read without an
            // exception.
            applyUserProfile(logData, result);

        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
        }
        return associationType;
    }

    /**
     * All fields are read before anything is saved. A missing required key therefore aborts with
     * nothing persisted: no user data, tokens, device registration or profile refresh; the result
     * then carries error 7003.
     */
    private void applyUserProfile(AuthRequest logData, Result result) {
        try {
            JSONObject jObject = (JSONObject)result.getData();
            JSONObject userJsonObj = jObject.getJSONObject("user");
            Context context = this.context;
            // optBoolean defaults to true, so a missing key marks the questionnaire answer as not
            // needed.
            boolean hasParQ = userJsonObj.optBoolean("parQAnswered", true);
            AppUtils.ParQStorage.setParQAnswerNeeded(context, !hasParQ);
            String deviceId = AppUtils.DeviceIdHelper.getDeviceId(context);
            String appToken = jObject.getString("channelToken");
            String userToken = jObject.getString("userToken");
            // The premium flag is stored as the text "true" or "false" in logData.street.
            logData.street = String.valueOf(userJsonObj.optBoolean("premium", false));
            logData.name = userJsonObj.getString("name");
            logData.email = userJsonObj.getString("email");
            // The numeric id is read as an int and kept as its decimal string in logData.tag.
            logData.tag = String.valueOf(userJsonObj.getInt("id"));
            // The phone number the user verified (bind phone), kept as the cell phone number.
            logData.city = userJsonObj.optString("cellPhoneNumber", null);
            // getBoolean requires the key, so a reply without "parQAnswered" ends here in error
            // 7003. When the value is true, birthDate and gender become required as well.
            if(userJsonObj.getBoolean("parQAnswered")) {
                logData.profilePhoto = userJsonObj.getLong("birthDate");
                logData.ssoId = String.valueOf(userJsonObj.getInt("gender"));
            }

            JSONArray userInfoArr = userJsonObj.optJSONArray("userInfo");
            if(userInfoArr != null && userInfoArr.length() > 0) {
                for (int i = 0; i < userInfoArr.length(); i++) {
                    JSONObject item = userInfoArr.getJSONObject(i);
                    // Entries without "loginProvider" keep -1 and match no case. A later entry for
                    // the same provider overwrites the fields set by an earlier one.
                    int loginProvider = -1;
                    if(item.has("loginProvider")) {
                        loginProvider = item.optInt("loginProvider");
                    }
                    switch(loginProvider) {
                        case 1:
                            logData.zipCode = item.optString("accessToken");
                            break;
                        case 2:
                            logData.address = item.optString("providerKey");
                            break;
                        case 3:
                            logData.phoneNumber = item.optString("accessToken");
                            break;
                        case 4:
                            logData.providerKey = item.optString("providerKey");
                            logData.accessToken = item.optString("accessToken");
                            break;
                    }

                }
            }

            // Stores in order: user data, tokens, device registration, profile refresh, then SDK
            // identity. Each step is reached only if every read above succeeded.
            AppUtils.UserDataStore.saveUserData(context, logData);
            TokenCoordinator.saveTokens(context, appToken, userToken);
            registerDevice(deviceId);
            refreshUserProfile();
            // The callback receives the SDK instance and sets the profile id to the user's email,
            // with attributes built from the user data stored just above.
            SFMCSdk.requestSdk(sdk -> {
                sdk.getIdentity().setProfileId(logData.email);
                sdk.getIdentity().setProfileAttributes(AppUtils.UserProperties.buildUserProperties(context));
            });
        } catch (JSONException e) {
            Logger.error(e.getMessage(), e);
            // The error is written onto the caller's Result, which is why callers check
            // mResult.getError() again after this call.
            result.setError(new ErrorResponse(7003));
        }
    }

    private void unregisterDevice(String deviceId) {
        DeviceUnregistrar.UnregisterRequest request = new DeviceUnregistrar.UnregisterRequest(deviceId);
        // onErrorComplete turns a failure into plain completion, and the subscription is not kept,
        // so an unregister failure is silent.
        deviceUnregistrar.execute(request).onErrorComplete().subscribe();
    }

    private void registerDevice(String deviceId) {
        DeviceRegistrar.RegisterRequest request =  new DeviceRegistrar.RegisterRequest(deviceId);
        // Fire-and-forget like unregisterDevice: the caller never learns whether registration
        // succeeded.
        deviceRegistrar.execute(request).onErrorComplete().subscribe();
    }

    public Result fetchGoogleAccountPhoto() {
        Result result = new Result();
        // Uses the last signed-in Google account. Error 7000 is returned when there is no account
        // or the account has no photo.
        GoogleSignInAccount googleImageUrl = GoogleSignIn.getLastSignedInAccount(context);
        if (googleImageUrl != null && googleImageUrl.getPhotoUrl() != null) {
            result.setData(googleImageUrl.getPhotoUrl().toString());
        } else {
            result.setError(new ErrorResponse(7000));
        }
        return result;
    }

    public void refreshUserProfile() {
        profileUpdater.execute(new Empty()).onErrorComplete().subscribe();
    }

    public Result updateUserCredentials(String oldPass, String newEmail, String newPass) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.putOpt("currentPassword", oldPass);
            jsonObject.putOpt("newEmail", newEmail);
            jsonObject.putOpt("newPassword", newPass);
            // The new password is also sent as its own confirmation.
            jsonObject.putOpt("newPasswordConfirmation", newPass);
        }catch (JSONException e) {
            Logger.error("UpdateUserCredential parser error", e);
            return new Result();
        }
        String url = "https://services.example/customer/data-access";
        String appToken = TokenCoordinator.getAppToken(context, apiClient);
        String sessionToken = TokenCoordinator.getSessionToken(context, apiClient);

        ApiRequest apiRequest = new ApiRequest(url, "PUT", jsonObject, 0, appToken, sessionToken);
        Result mResult = apiClient.execute(apiRequest);

        Result tempResult = new Result.Default();
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }

        SecureStorage secureStorage = new SecureStorage(context);
        // Local credentials change only after the server accepts the update, and only for
        // non-empty values. requestTokens then logs in with the new ones.
        if(!TextUtils.isEmpty(newEmail)) {
            secureStorage.put("Email", newEmail);
        }
        if(!TextUtils.isEmpty(newPass)) {
            secureStorage.put("Password", newPass);
        }
        return tempResult;
    }

    public Result signIn(AuthRequest logData) {
        // Provider 4 is passed to toExternalLoginJson to build the external login body.
        int provider = 4;
        String url;
        Result tempResult;

        url = ApiUrls.EXTERNAL_LOGIN_URL;
        JSONObject jsonObject = logData.toExternalLoginJson(provider);
        String regId = AppUtils.PushTokenStorage.getPushToken(context);
        String deviceId = AppUtils.DeviceIdHelper.getDeviceId(context);
        Logger.debug("FCM registration ID: " + regId);
        Logger.debug("device ID: " + deviceId);
        try {
            jsonObject.put("deviceId", regId);
            jsonObject.put("deviceUniqueId", deviceId);
        } catch (JSONException e) {
            Logger.error("Error putting regId into login parameters.", e);
        }

        // Sent without any token, because this request is what produces the tokens.
        ApiRequest request = new ApiRequest(url, "POST", jsonObject, 0, null);
        Result mResult = apiClient.execute(request);

        tempResult = new Result.Default();
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
        } else {
            JSONObject jsonObj = (JSONObject)mResult.getData();

            try {
                SecureStorage secureStorage = new SecureStorage(context);
                // Stores the request body, device ids included, so that
                // TokenCoordinator.requestTokens can replay it against EXTERNAL_LOGIN_URL when
                // tokens expire.
                secureStorage.put("google_serialization", jsonObject.toString());
                // Tokens are saved here and saved again by applyUserProfile from the same reply. A
                // missing key is only printed here, and applyUserProfile then records 7003.
                TokenCoordinator.saveTokens(context, jsonObj.getString("channelToken"), jsonObj.getString("userToken"));
                TokenCoordinator.setDebugEnabled(true);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            applyUserProfile(logData, mResult);
            if (mResult.getError() != null) {
                tempResult.setError(mResult.getError());
            }
        }

        return tempResult;
    }

    public Result signUp(AuthRequest logData) {
        // Sign-up sends the login body authenticated with the app token only.
        JSONObject jsonObject = logData.toLoginJson();
        String url = ApiUrls.SIGN_UP_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);

        ApiRequest request = new ApiRequest(url, "POST", jsonObject, 0, appToken);
        Result mResult = apiClient.execute(request);
        Result tempResult = new Result.Default();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }
        // The association is set as data even when applyUserProfile then records 7003, so a caller
        // can receive both data and error.
        Object association = parseLoginResponse(logData, mResult);
        tempResult.setData(association);
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
        }
        return tempResult;
    }

    public Result signInWithPhone(AuthRequest logData, String phone) {
        String url;
        Result tempResult;

        JSONObject jsonObject = logData.toLoginJson();
        // A phone number is added to the login body only when it is non-empty.
        if (!TextUtils.isEmpty(phone)) {
            try {
                jsonObject.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        url = ApiUrls.LOGIN_URL;
        String regId = AppUtils.PushTokenStorage.getPushToken(context);
        String deviceId = AppUtils.DeviceIdHelper.getDeviceId(context);
        Logger.debug("FCM registration ID: " + regId);
        Logger.debug("device ID: " + deviceId);
        try {
            jsonObject.put("deviceId", regId);
            jsonObject.put("deviceUniqueId", deviceId);
        } catch (JSONException e) {
            Logger.error("Error putting regId into login parameters.", e);
        }

        ApiRequest request = new ApiRequest(url, "POST", jsonObject, 0, null);
        Result mResult = apiClient.execute(request);
        tempResult = new Result.Default();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
        } else {
            applyUserProfile(logData, mResult);
            if (mResult.getError() != null) {
                tempResult.setError(mResult.getError());
            }
        }
        return tempResult;
    }

    public Result linkAccount(AuthRequest logData) {
        JSONObject jsonObject = logData.toLoginJson();
        String url = ApiUrls.LINK_ACCOUNT_URL;
        String appToken = TokenCoordinator.getAppToken(context, apiClient);

        ApiRequest request = new ApiRequest(url, "POST", jsonObject, 0, appToken);
        Result mResult = apiClient.execute(request);
        Result tempResult = new Result.Default();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
            return tempResult;
        }

        // Same handling as signUp: the association value becomes the data and any 7003 from the
        // profile step is copied on top.
        Object accountType = parseLoginResponse(logData, mResult);
        tempResult.setData(accountType);
        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
        }
        return tempResult;
    }

    public Result logout(String token, String deviceId) {
        try {
            // Unregistering runs first and is guarded so that an exception thrown while starting
            // it cannot stop the logout request.
            unregisterDevice(deviceId);
        } catch (Exception e) {
            Logger.error("Error removing push token from server.", e);
        }

        Result mResult = new Result.Default();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("deviceId", deviceId);
        } catch (JSONException e) {
            //return error to caller
            ErrorResponse errorResponse = new ErrorResponse(7003);
            Logger.error("Error putting regId into logout parameters.", e);
            mResult.setError(errorResponse);
            mResult.setData(null);
            return mResult;
        }

        String tempBuild = "https://services.example/user-security/logoff";
        // Authenticated with the token passed in by the caller rather than a stored one.
        ApiRequest request = new ApiRequest(tempBuild, "POST", jsonObject, 0, token);

        Result result = apiClient.execute(request);
        // A successful logout returns a Result with neither data nor error set.
        if(result.getError() != null) {
            mResult.setError(result.getError());
            return mResult;
        }
        return mResult;
    }

    public Result verifyPhone(AuthRequest logData, String phone) {
        // Uses the sign-up body instead of the login body and posts it to USER_URL without a
        // token. A success is applied like a login.
        JSONObject jsonObject = logData.toSignUpJson();
        if(!TextUtils.isEmpty(phone)) {
            try {
                jsonObject.put("phone", phone);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String url = ApiUrls.USER_URL;
        ApiRequest request = new ApiRequest(url, "POST", jsonObject, 0, null);
        Result mResult = apiClient.execute(request);
        Result tempResult = new Result.Default();

        if (mResult.getError() != null) {
            tempResult.setError(mResult.getError());
        } else {
            applyUserProfile(logData, mResult);
            if (mResult.getError() != null) {
                tempResult.setError(mResult.getError());
            }
        }
        return tempResult;
    }


}
