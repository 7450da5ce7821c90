/*
 * Runs the app's user account operations against the backend: registration, password, Facebook and
 * Google login, logoff, profile read and update, credential change, linking of external accounts,
 * and two lookups on other services. Each method builds a JSON payload, resolves its URL from a
 * string resource, gets the app token (and, for signed-in calls, the session token) from
 * BTTokenCoordinator, and runs the request through the shared BackendIntegrator, whose result it
 * returns directly. Backend errors are copied into the returned OperationResult. Local state
 * changes only on success: stored user info, session token, SecureStorage entries, the ParQ flag
 * and provider flags. Each login path ends in initialSetup.
 */
package com.quabenex.businesscoordinator;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.MFPUserInfo;
import com.quabenex.infrastructure.BTJSONObject;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.BackendIntegrator;
import com.quabenex.integrator.BackendOperationDescriptor;
import com.quabenex.sync.SyncUtils;
import com.localytics.android.Localytics;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BTUserCoordinator extends BaseBusinessCoordinator {

	/**
	 * HTTP method names handed to BackendOperationDescriptor; registration is the only call sent
	 * with PUT.
	 */
	private static final String PUT = "PUT";
	private static final String POST = "POST";
	private static final String GET = "GET";
	/**
	 * Read from the authentication result; when the key is absent, the login methods save true as
	 * the ParQ flag.
	 */
	private static final String KEY_NEED_PARQ = "NeedToAnswerParQ";
	private static final String KEY_GET_SESSION_TOKEN_RESULT = "AuthenticateResult";	
	/**
	 * Result wrapper key read by both userFacebookLogin and userGoogleLogin, which post to the
	 * same service URL and so parse the same response shape.
	 */
	private static final String KEY_GET_SESSION_FACEBOOK_TOKEN_RESULT = "ExternalLoginResult";	
	private static final String KEY_GET_SESSION_TOKEN = "Token";
	/**
	 * These three keys navigate the Google profile response: the "image" object, its "isDefault"
	 * boolean, and its "url" string.
	 */
	private static final String KEY_GOOGLE_IMAGE = "image";
	private static final String KEY_GOOGLE_IMAGE_DEFAULT = "isDefault";
	private static final String KEY_GOOGLE_IMAGE_URL = "url";
	private final Context mContext;
	/**
	 * Built once from the same context and reused for every request, including the token lookups
	 * done through BTTokenCoordinator.
	 */
	private final BackendIntegrator mBackendIntegrator;
	
	public BTUserCoordinator(Context context){
		this.mContext = context;
		mBackendIntegrator = new BackendIntegrator(mContext);
	}
	
	/**
	 * Sends the registration payload with only the app token, since no session exists yet. On
	 * success it logs in with the same BTUser, which fills the fields that come back from the
	 * server, such as userId.
	 */
	public OperationResult<Void> userRegister(BTUser user){
		JSONObject parameters = user.getRegistrationParameters();
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_registration);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, PUT, parameters, 0, appToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		// The registration error is reported, and so is an error from the follow-up userLogin,
		// in which case the user is not stored again here.
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());
		}else{
			// userLogin mutates the passed user, so the storeUserInfo call below saves the fields
			// taken from the login response and not just the registration input.
			OperationResult<Void> loginResult = userLogin(user);
			if(loginResult.getOperationError() != null){
				result.setError(loginResult.getOperationError());
				return result;
			}
			initialSetup();
			Utilities.BTUserUtils.storeUserInfo(mContext, user);		
			// The value returned here is not used; userLogin has already saved the session token
			// from its own response.
			BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
		}
		return result;
	}
	
	/**
	 * Posts the credentials plus device identifiers, then parses the authentication result. From
	 * it, this method saves the ParQ flag, fills the BTUser with server values, stores that user
	 * and the session token, and schedules the sync.
	 */
	public OperationResult<Void> userLogin(BTUser user){
		JSONObject parameters = user.getLoginParameters();
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_login);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		
		// The GCM registration id and the device unique id go into the payload as deviceId and
		// deviceUniqueId. If adding them fails, the error is only logged and the login still goes
		// ahead.
		String gcmRegId = Utilities.GcmUtils.getGcmRegistrationId(mContext);
        String uniqueId = Utilities.DeviceID.get(mContext);
        BTLiveLog.debug("GCM registration ID: " + gcmRegId);
        BTLiveLog.debug("device ID: " + uniqueId);
		try {
			parameters.put("deviceId", gcmRegId);
            parameters.put("deviceUniqueId", uniqueId);
		} catch (JSONException e1) {
			BTLiveLog.error("Error putting regId into login parameters.", e1);
		}
		
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0, appToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());			
		}else{
            try {
                JSONObject successResult = obj.getResult();
                // getJSONObject and getString throw JSONException when a key is missing or has the
                // wrong type, so "AuthenticateResult", "User", "Token", "UserName" and "Id" are
                // all required; optBoolean, optString and optJSONArray are not.
                JSONObject autResult = successResult.getJSONObject(KEY_GET_SESSION_TOKEN_RESULT);
                JSONObject userJson = autResult.getJSONObject("User");
                // The flag is saved before the token is read, so a response with no "Token" still
                // changes the stored ParQ flag while the call reports error 7003.
                Utilities.ParqUtils.saveParqFlag(mContext, autResult.optBoolean(KEY_NEED_PARQ, true));
                String sessionToken = autResult.getString(KEY_GET_SESSION_TOKEN);
                // optString turns a JSON boolean into its text, so true becomes "true"; a missing
                // key gives "false". Later code compares this value with Boolean.parseBoolean.
                user.isPremium = autResult.optString("Premium", "false");
                user.userName = userJson.getString("UserName");
                user.userId = userJson.getString("Id");
                // UserInfo is optional. Each entry describes one linked logon provider, and a null
                // or empty array leaves all provider fields of the user untouched.
                JSONArray userInfoJson = userJson.optJSONArray("UserInfo");
                if(userInfoJson != null && userInfoJson.length() > 0){
                    for(int i = 0; i < userInfoJson.length(); i++){
                        JSONObject providerInfo = userInfoJson.getJSONObject(i);
                        // The value stays -1 when LogonProvider is absent, so such an entry falls
                        // to the default case and is ignored. optInt gives 0 for a value that is
                        // not a number, which routes the entry to case 0.
                        int logonProvider = -1;
                        if (providerInfo.has("LogonProvider"))
                            logonProvider = providerInfo.optInt("LogonProvider");
                        // Provider codes 0 to 4 map to the Facebook key, MFP token, BodyTech
                        // token, Formula token, and Google id with token. If two entries share a
                        // code, the later entry overwrites the earlier one.
                        switch (logonProvider) {
                            case 0:
                                //Facebook
                                user.facebookProviderKey = providerInfo.optString("ProviderKey");
                                break;
                            case 1:
                                //MFP
                                user.mfpAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 2:
                                //BodyTech
                                user.bodytechAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 3:
                                user.formulaAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 4:
	                            //Google
	                            user.googleId = providerInfo.optString("ProviderKey");
		                        user.googleToken = providerInfo.optString("AccessToken");
	                            break;
                            default:
                                break;
                        }
                    }
                }
                // Storage happens only after every required key was read. A JSONException
                // therefore skips the user store, the token and the sync, but fields already
                // assigned on the BTUser object keep their new values.
                Utilities.BTUserUtils.storeUserInfo(mContext, user);
                BTTokenCoordinator.setSessionToken(mContext, sessionToken);
                initialSetup();
			} catch (JSONException e) {
				// Any missing or mistyped required key in the response is reported to the caller
				// as error 7003, and the exception is logged.
				result.setError(new OperationError(7003));
				BTLiveLog.error(e.getMessage(), e);	
			}
		}
		return result;
	}
	
	/**
	 * Takes both tokens and the GCM id from the caller instead of reading them through
	 * BTTokenCoordinator. It clears nothing locally and only reports the backend error, if any.
	 */
	public OperationResult<Void> userLogoff(String appToken, String sessionToken, String gcmRegId){
		OperationResult<Void> result = new OperationResult<Void>();
		JSONObject parameters = new JSONObject();
		try {
			parameters.put("deviceId", gcmRegId);
		} catch (JSONException e1) {
			// A payload that cannot be built returns at once with error 7003 and a null result,
			// without contacting the backend.
			OperationError error = new OperationError(7003);
			BTLiveLog.error("Error putting regId into logout parameters.", e1);
			result.setError(error);
			result.setResult(null);
			return result;
		}
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_logoff);
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0, appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());
		}
		return result;
	}

	/**
	 * Follows the same steps as userLogin with three differences: it reads "ExternalLoginResult",
	 * requires "Email" in the user object, and afterwards saves the request payload and sets the
	 * Facebook flag.
	 */
	public OperationResult<Void> userFacebookLogin(BTUser user){
		JSONObject parameters = user.getFacebookParameters();
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_facebook);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		
		String gcmRegId = Utilities.GcmUtils.getGcmRegistrationId(mContext);
        String uniqueId = Utilities.DeviceID.get(mContext);
        BTLiveLog.debug("GCM registration ID: " + gcmRegId);
        BTLiveLog.debug("device ID: " + uniqueId);
		try {
			parameters.put("deviceId", gcmRegId);
            parameters.put("deviceUniqueId", uniqueId);
		} catch (JSONException e1) {
			BTLiveLog.error("Error putting regId into login parameters.", e1);
		}
		
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0, appToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());			
		}else{
            try {
                JSONObject successResult = obj.getResult();
                JSONObject autResult = successResult.getJSONObject(KEY_GET_SESSION_FACEBOOK_TOKEN_RESULT);
                JSONObject userJson = autResult.getJSONObject("User");
                Utilities.ParqUtils.saveParqFlag(mContext, autResult.optBoolean(KEY_NEED_PARQ, true));
                String sessionToken = autResult.getString(KEY_GET_SESSION_TOKEN);
                user.isPremium = autResult.optString("Premium", "false");
                user.userName = userJson.getString("UserName");
                // Unlike userLogin, this path requires Email; a response without it ends in error
                // 7003 before anything is stored.
                user.userEmail = userJson.getString("Email");
                user.userId = userJson.getString("Id");
                JSONArray userInfoJson = userJson.optJSONArray("UserInfo");
                if(userInfoJson != null && userInfoJson.length() > 0){
                    for(int i = 0; i < userInfoJson.length(); i++){
                        JSONObject providerInfo = userInfoJson.getJSONObject(i);
                        int logonProvider = -1;
                        if (providerInfo.has("LogonProvider"))
                            logonProvider = providerInfo.optInt("LogonProvider");
                        switch (logonProvider) {
                            case 0:
                                //Facebook
                                user.facebookProviderKey = providerInfo.optString("ProviderKey");
                                break;
                            case 1:
                                //MFP
                                user.mfpAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 2:
                                //BodyTech
                                user.bodytechAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 3:
                                user.formulaAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 4:
	                            //Google
	                            user.googleId = providerInfo.optString("ProviderKey");
		                        user.googleToken = providerInfo.optString("AccessToken");
	                            break;
                            default:
                                break;
                        }
                    }
                }
                Utilities.BTUserUtils.storeUserInfo(mContext, user);
                
                // The saved string is the full request payload, including the deviceId and
                // deviceUniqueId added above, because they were put into the same object.
                SecureStorage secureStorageIntegrator = new SecureStorage(mContext);
                secureStorageIntegrator.put("facebook_serialization", parameters.toString());
                
                BTTokenCoordinator.setSessionToken(mContext, sessionToken);
                // The Facebook flag is set only after the session token is stored, and only when
                // the whole response parsed.
                BTTokenCoordinator.setFacebookFlag(true);
                initialSetup();
			} catch (JSONException e) {
				result.setError(new OperationError(7003));
				BTLiveLog.error(e.getMessage(), e);	
			}
		}
		return result;
	}
	
	/**
	 * Uses the Google parameters but the same service URL and result key as userFacebookLogin, so
	 * the response parsing is identical. It differs in the SecureStorage key and in setting the
	 * Google flag.
	 */
	public OperationResult<Void> userGoogleLogin(BTUser user){
		JSONObject parameters = user.getGoogleParameters();
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_facebook);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		
		String gcmRegId = Utilities.GcmUtils.getGcmRegistrationId(mContext);
        String uniqueId = Utilities.DeviceID.get(mContext);
        BTLiveLog.debug("GCM registration ID: " + gcmRegId);
        BTLiveLog.debug("device ID: " + uniqueId);
		try {
			parameters.put("deviceId", gcmRegId);
            parameters.put("deviceUniqueId", uniqueId);
		} catch (JSONException e1) {
			BTLiveLog.error("Error putting regId into login parameters.", e1);
		}
		
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0, appToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());			
		}else{
            try {
                JSONObject successResult = obj.getResult();
                JSONObject autResult = successResult.getJSONObject(KEY_GET_SESSION_FACEBOOK_TOKEN_RESULT);
                JSONObject userJson = autResult.getJSONObject("User");
                Utilities.ParqUtils.saveParqFlag(mContext, autResult.optBoolean(KEY_NEED_PARQ, true));
                String sessionToken = autResult.getString(KEY_GET_SESSION_TOKEN);
                user.isPremium = autResult.optString("Premium", "false");
                user.userName = userJson.getString("UserName");
                user.userEmail = userJson.getString("Email");
                user.userId = userJson.getString("Id");
                JSONArray userInfoJson = userJson.optJSONArray("UserInfo");
                if(userInfoJson != null && userInfoJson.length() > 0){
                    for(int i = 0; i < userInfoJson.length(); i++){
                        JSONObject providerInfo = userInfoJson.getJSONObject(i);
                        int logonProvider = -1;
                        if (providerInfo.has("LogonProvider"))
                            logonProvider = providerInfo.optInt("LogonProvider");
                        switch (logonProvider) {
                            case 0:
                                //Facebook
                                user.facebookProviderKey = providerInfo.optString("ProviderKey");
                                break;
                            case 1:
                                //MFP
                                user.mfpAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 2:
                                //BodyTech
                                user.bodytechAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 3:
                                user.formulaAccessToken = providerInfo.optString("AccessToken");
                                break;
                            case 4:
	                            //Google
	                            user.googleId = providerInfo.optString("ProviderKey");
		                        user.googleToken = providerInfo.optString("AccessToken");
	                            break;
                            default:
                                break;
                        }
                    }
                }
                Utilities.BTUserUtils.storeUserInfo(mContext, user);
                
                SecureStorage secureStorageIntegrator = new SecureStorage(mContext);
                // As in the Facebook path, the stored string includes the device identifiers added
                // to the payload.
                secureStorageIntegrator.put("google_serialization", parameters.toString());
                
                BTTokenCoordinator.setSessionToken(mContext, sessionToken);
                BTTokenCoordinator.setGoogleFlag(true);
                initialSetup();
			} catch (JSONException e) {
				result.setError(new OperationError(7003));
				BTLiveLog.error(e.getMessage(), e);	
			}
		}
		return result;
	}
	
	/**
	 * Posts the profile with both tokens. On success it updates the stored user from the caller's
	 * BTUser; the response body is not read.
	 */
	public OperationResult<Void> updateUserProfile(BTUser user){
		
		JSONObject parameters = user.getUserProfileParameters();		
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_update_profile);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
		
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0,appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());			
		}else{
			Utilities.BTUserUtils.updateUserInfo(mContext, user);	
		}
		
		return result;
	}
	
	/**
	 * Fetches the profile with both tokens. It builds a BTUser from the response, updates stored
	 * user info, and mirrors the premium state to Localytics.
	 */
	public OperationResult<BTUser> getUserProfile(){
		
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_get_profile);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);
		
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, GET, 0, appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<BTUser> result = new OperationResult<BTUser>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());		
		}else{
			BTJSONObject userJSON = obj.getResult();
			// A successful call with a null body returns a result that has neither a value nor an
			// error.
			if(userJSON != null){
				BTUser user = new BTUser(userJSON);
				result.setResult(user);	
				Utilities.BTUserUtils.updateUserInfo(mContext, user);	
			
				// Boolean.parseBoolean is true only for "true" in any letter case. So "True" sends
				// "yes", while "1" or a null isPremium sends "no".
				Localytics.setProfileAttribute( "Paid Subscriber", (Boolean.parseBoolean(user.isPremium) ? "yes" : "no" ), Localytics.ProfileScope.ORGANIZATION );
			}
		}
		return result;
	}

	/**
	 * Changes the email, the password, or both, in one call. A null argument is left out of the
	 * payload, and the new password is also sent as its own confirmation.
	 */
	public OperationResult<Void> updateUserCredential(String currentPassword, String newEmail, String newPassword) {
		JSONObject parameters = new JSONObject();
		try {
			// putOpt skips null values. For example, a null newEmail omits the "NewEmail" key, so
			// only a password change is requested.
			parameters.putOpt("CurrentPassword", currentPassword);
			parameters.putOpt("NewEmail", newEmail);
			parameters.putOpt("NewPassword", newPassword);
			parameters.putOpt("NewPasswordConfirmation", newPassword);
		} catch (JSONException e) {
			BTLiveLog.error("UpdateUserCredential parser error", e);
			// If the payload cannot be built, an empty result is returned, with neither an error
			// nor a value set.
			return new OperationResult<Void>();
		}

		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_user_update_email);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0,appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());
		}else{
			// Only non-empty values are written to SecureStorage; TextUtils.isEmpty treats null
			// and "" alike. For example, newEmail "" with newPassword "x" updates only "Password".
			SecureStorage secureStorageIntegrator = new SecureStorage(mContext);
			if (!TextUtils.isEmpty(newEmail))
				secureStorageIntegrator.put("Email", newEmail);
			if (!TextUtils.isEmpty(newPassword))
				secureStorageIntegrator.put("Password", newPassword);
		}

		return result;
	}

	/**
	 * Links a Facebook account to the signed-in user. On success, it copies just the Facebook key
	 * and token into the stored user, so all other stored fields are kept as they were, not taken
	 * from the argument.
	 */
	public OperationResult<Void> associateFacebookAccount(BTUser user) {
		JSONObject parameters = user.getAssociateFacebookAccountParameters();
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_associate_facebook_account);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0,appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<Void> result = new OperationResult<Void>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());
		}else{
			BTUser btUser = Utilities.BTUserUtils.getStoredUserInfo(mContext);
			btUser.facebookProviderKey = user.facebookProviderKey;
			btUser.facebookToken = user.facebookToken;
			Utilities.BTUserUtils.storeUserInfo(mContext, btUser);

			BTTokenCoordinator.setFacebookFlag(true);
		}

		return result;
	}

	/**
	 * Sends the user's MFP access token with both tokens. It returns the server's "Message" text,
	 * which is empty when the key is absent.
	 */
	public OperationResult<String> associateMFPAccount(BTUser user) {
		JSONObject parameters = new JSONObject();
		try {
			parameters.putOpt("AccessToken", user.mfpAccessToken);
		} catch (JSONException e) {
			BTLiveLog.error("UpdateUserCredential parser error", e);
			return new OperationResult<String>();
		}

		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_associate_mfp_account);
		String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
		String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0,appToken, sessionToken);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
		OperationResult<String> result = new OperationResult<String>();
		if(obj.getOperationError() != null){
			result.setError(obj.getOperationError());
		}else {
			String message = obj.getResult().optString("Message");
			result.setResult(message);

			// The whole passed user is stored. The session token is written back with the same
			// value read before the request.
			Utilities.BTUserUtils.storeUserInfo(mContext, user);
			BTTokenCoordinator.setSessionToken(mContext, sessionToken);
		}

		return result;
	}
	
	/**
	 * Calls the MFP service directly with a JSON content type and no app or session token, asking
	 * it for the user's info by access token.
	 */
	public OperationResult<MFPUserInfo> getMFPUserInfo(String userToken){
		JSONObject parameters = null;
		try {
			 parameters = new JSONObject();
			 parameters.put("action", "fetch_user_info");
			 parameters.put("access_token", userToken);
		} catch (JSONException e) {
			BTLiveLog.error("MFP User info parser error", e);
			return new OperationResult<MFPUserInfo>();
		}
		
		String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_mfp);
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, "application/json", parameters, 0);
		OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor, false);
		OperationResult<MFPUserInfo> result = new OperationResult<MFPUserInfo>();
		OperationError error = obj.getOperationError();
		if(error != null){
			result.setError(error);
		}else{
			MFPUserInfo mfpUserInfo = new MFPUserInfo(obj.getResult());
			
			result.setResult(mfpUserInfo);
			// Of the parsed info, only the user name is copied into stored user info, under the
			// "MFPUserName" field.
			Utilities.BTUserUtils.updateUserInfo(mContext, "MFPUserName", mfpUserInfo.userName);
		}
		
		return result;
	}
	
	/**
	 * Runs after each successful login; it schedules the free classes sync through SyncUtils.
	 */
	private void initialSetup(){
	    SyncUtils.scheduleFreeClassesSync(mContext);
	}

    /**
     * Links a BodyTech account by email and password. It returns the server's "Message" text and,
     * on success, updates the stored user and writes back the session token.
     */
    public OperationResult<String> associateBodyTechAccount(BTUser user, String email, String password) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.putOpt("Email", email);
            parameters.putOpt("Password", password);
        } catch (JSONException e) {
            BTLiveLog.error("AssociateBodyTechAccount parser error", e);
            return new OperationResult<String>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_associate_bt_account);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
        OperationResult<String> result = new OperationResult<String>();
        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {
            String message = obj.getResult().optString("Message");
            result.setResult(message);

            // After linking, the email itself is kept in bodytechAccessToken. The password is sent
            // but never stored locally.
            user.bodytechAccessToken = email;
            Utilities.BTUserUtils.storeUserInfo(mContext, user);
            BTTokenCoordinator.setSessionToken(mContext, sessionToken);
        }
        return result;
    }

    /**
     * Works like associateBodyTechAccount but uses the Formula service URL and field.
     */
    public OperationResult<String> associateFormulaAccount(BTUser user, String email, String password) {
        JSONObject parameters = new JSONObject();
        try {
            parameters.putOpt("Email", email);
            parameters.putOpt("Password", password);
        } catch (JSONException e) {
            BTLiveLog.error("AssociateFormulaAccount parser error", e);
            return new OperationResult<String>();
        }

        String url = Utilities.UrlUtils.getUrl(mContext, R.string.service_associate_formula_account);
        String appToken = BTTokenCoordinator.getAppToken(mContext, mBackendIntegrator);
        String sessionToken = BTTokenCoordinator.getSessionToken(mContext, mBackendIntegrator);

        BackendOperationDescriptor descriptor = new BackendOperationDescriptor(url, POST, parameters, 0, appToken, sessionToken);
        OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor);
        OperationResult<String> result = new OperationResult<String>();
        if (obj.getOperationError() != null) {
            result.setError(obj.getOperationError());
        } else {
            String message = obj.getResult().optString("Message");
            result.setResult(message);

            // As with BodyTech, the email goes into formulaAccessToken and the password is not
            // kept.
            user.formulaAccessToken = email;
            Utilities.BTUserUtils.storeUserInfo(mContext, user);
            BTTokenCoordinator.setSessionToken(mContext, sessionToken);
        }
        return result;
    }
    
    /**
     * Looks up a Google profile image URL for the given id and returns it only when the image is
     * not the default one.
     */
    public OperationResult<String> getGoogleUrlImage(String googleId){
    	// The googleId is substituted into the format placeholder of the google_image_url string
    	// resource. The request is then sent as a GET with no body.
    	String urlImage = String.format(mContext.getString(R.string.google_image_url), googleId);
		BackendOperationDescriptor descriptor = new BackendOperationDescriptor(urlImage, GET, "application/json", null, 0);
    	OperationResult<BTJSONObject> obj = this.mBackendIntegrator.executeOperation(descriptor, false);
    	OperationResult<String> result = new OperationResult<String>();
    	OperationError error = obj.getOperationError();
    	if(error != null){
    		result.setError(error);
    	}else{ 		
    		JSONObject jsonResult = obj.getResult();
    		// isDefault starts as true and changes only when an image object exists. So when it is
    		// false, image cannot be null at the read below.
    		Boolean isDefault = true;
    		JSONObject image = null;
    		if (jsonResult != null) {
    			image = jsonResult.optJSONObject(KEY_GOOGLE_IMAGE);
    			if(image != null){
    				// optBoolean gives false when "isDefault" is absent, so an image object
    				// without that key still yields its URL.
    				isDefault = image.optBoolean(KEY_GOOGLE_IMAGE_DEFAULT);
    			}
    		}
    			
    		if(!isDefault){
    			result.setResult(image.optString(KEY_GOOGLE_IMAGE_URL));
    		}else{
    			// Error 7000 covers a default image, a missing image object, and a null response
    			// body.
    			result.setError(new OperationError(7000));
    		}
    	}
    	return result;
    }
}
