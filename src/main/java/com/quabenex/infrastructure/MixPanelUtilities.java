/*
 * Reports class and training activity to Mixpanel, either as tracked events with a property object
 * or as updates to the user's People profile. Each public method first checks its Mixpanel
 * instance and user (and the class where one is passed); if any is null it logs a debug message
 * and returns without sending anything. Event methods fill one JSONObject through private helpers
 * that each add keys, call track, and catch and log any failure. Profile methods identify the user
 * by userId on both the API and its People object before setting properties, many of them stamped
 * with the current UTC date string. logout resets the instance that getMixPanelToken's token
 * selects.
 */
package com.quabenex.infrastructure;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Parq;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static methods and no state; callers own the MixpanelAPI they pass in, except logout,
 * which fetches its own instance.
 */
public class MixPanelUtilities {
    /**
     * Compares the environment string resource against the three environment name resources in
     * turn. For example, when environment equals the DEVELOPMENT resource, the dev token resource
     * is returned.
     */
    public static String getMixPanelToken(Context ctx) {
        String environment = ctx.getString(R.string.environment);
        if (environment.equals(ctx.getString(R.string.DEVELOPMENT))) {
            return ctx.getString(R.string.MIXPANEL_TOKEN_DEV);
        } else if (environment.equals(ctx.getString(R.string.PREPROD))) {
            return ctx.getString(R.string.MIXPANEL_TOKEN_PREPROD);
        } else if (environment.equals(ctx.getString(R.string.PRODUCTION))) {
            return ctx.getString(R.string.MIXPANEL_TOKEN_PROD);
        } else {
            // Reached when environment matches none of the three names, so callers can receive a
            // null token.
            return null;
        }
    }
    public static void logStartCollectiveClass(MixpanelAPI mixPanelApi, FreeClassInformation classInformation, BTUser user){
        if(mixPanelApi == null || classInformation == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        JSONObject props = new JSONObject();
        try{
            // Class keys go in first and user keys second; neither helper writes a key the other
            // writes, so this order changes nothing in the result.
            getClassInfoProperties(classInformation, props);
            getUserInfoProperties(user, props);
            // The activity name is appended to the event name, so "Yoga" yields the event "Start
            // Collective Class Yoga" and each activity is tracked as its own event.
            mixPanelApi.track("Start Collective Class " + classInformation.activityName, props);
            BTLiveLog.debug("Success sending event track ~Start Collective Class~ to MixPanel.");
        } catch(Exception ex){
            BTLiveLog.debug("Error while sending event track ~Start Collective Class~ to MixPanel. " + ex);
        }
    }

    public static void logFinishCollectiveClass(MixpanelAPI mixPanelApi, FreeClassInformation classInformation, BTUser user){
        if(mixPanelApi == null || classInformation == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        JSONObject props = new JSONObject();
        try{
            getClassInfoProperties(classInformation, props);
            getUserInfoProperties(user, props);
            // Same properties as the start event, but the name is prefixed "Completed Collective
            // Class ", e.g. "Completed Collective Class Yoga".
            mixPanelApi.track("Completed Collective Class " + classInformation.activityName, props);
            BTLiveLog.debug("Success sending event track ~Completed Collective Class~ to MixPanel.");
        } catch(Exception ex){
            BTLiveLog.debug("Error while sending event track ~Completed Collective Class~ to MixPanel. " + ex);
        }
    }

    public static void logTryPersonalTrainerOnline(MixpanelAPI mixPanelApi, BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        JSONObject props = new JSONObject();
        try{
            getUserInfoProperties(user, props);
            // Only user properties are sent, with a fixed event name that carries no class or plan
            // detail.
            mixPanelApi.track("Try Personal Trainner Online", props);
            BTLiveLog.debug("Success sending event track ~Try Personal Trainner Online~ to MixPanel.");
        } catch(Exception ex){
            BTLiveLog.debug("Error while sending event track ~Try Personal Trainner Online~ to MixPanel. " + ex);
        }
    }

    public static void logPersonalPurchase(MixpanelAPI mixPanelApi, BTUser user, Boolean fromTrial,
                                           CustomerProduct customerProduct){
        // customerProduct and fromTrial are not checked here; a null in either throws inside the
        // try below and is only logged.
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        JSONObject props = new JSONObject();
        try{
            getUserInfoProperties(user, props);
            // Runs after the user properties, so its "Subscriber" value of "Yes" replaces the one
            // from getUserInfoProperties.
            getPurchaseProperties(customerProduct, fromTrial, props);
            // The plan description both suffixes the event name and is sent as "Purchase Type".
            mixPanelApi.track("Subscription Personal Trainner Online " + customerProduct.planDescription, props);
            BTLiveLog.debug("Success sending event track ~Subscription Personal Trainner~ to MixPanel.");
        } catch(Exception ex){
            BTLiveLog.debug("Error while sending event track ~Subscription Personal Trainner~ to MixPanel. " + ex);
        }
    }

    public static void logTrainingStartedPTO(MixpanelAPI mixPanelApi, BTUser user, String environmentID){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        JSONObject props = new JSONObject();
        try{
            getUserInfoProperties(user, props);
            // The environment ID is mapped to a label; an unrecognised ID still adds the key, with
            // an empty value.
            props.put("Environment", getEnvironmentString(environmentID));
            mixPanelApi.track("Start Personal Trainner Online", props);
            BTLiveLog.debug("Success sending event track ~Start Personal Trainner Online~ to MixPanel.");
        } catch(Exception ex){
            BTLiveLog.debug("Error while sending event track ~Start Personal Trainner Online~ to MixPanel. " + ex);
        }
    }

    public static void logTrainingFinishedPTO(MixpanelAPI mixPanelApi, BTUser user, String environmentID){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        JSONObject props = new JSONObject();
        try{
            getUserInfoProperties(user, props);
            props.put("Environment", getEnvironmentString(environmentID));
            // Same properties as logTrainingStartedPTO; only the event name differs.
            mixPanelApi.track("Completed Personal Trainner Online", props);
            BTLiveLog.debug("Success sending event track ~Completed Personal Trainner Online~ to MixPanel.");
        } catch(Exception ex){
            BTLiveLog.debug("Error while sending event track ~Completed Personal Trainner Online~ to MixPanel. " + ex);
        }
    }

    private static void getClassInfoProperties(FreeClassInformation classInformation, JSONObject props)
            throws JSONException
    {
        props.put("Class", classInformation.activityName);
        props.put("Teacher", classInformation.teacher);
    }

    /**
     * Writes Gender, optional Age, User and Subscriber into the caller's props object, which is
     * changed in place.
     */
    private static void getUserInfoProperties(BTUser user, JSONObject props)
            throws JSONException
    {
        props.put("Gender", Utilities.BTUserUtils.getUserGenderString(user));
        int age = Utilities.BTUserUtils.getUserAge(user);
        // An age of zero or less is treated as unknown, and the "Age" key is left out rather than
        // sent as 0.
        if(age > 0) {
            props.put("Age", age);
        }
        props.put("User", user.userId);
        props.put("Subscriber", Utilities.BTUserUtils.getUserPremiumString(user));
    }
    private static void getPurchaseProperties(CustomerProduct customerProduct, Boolean fromTrial, JSONObject props)
            throws JSONException
    {
        // fromTrial is a Boolean, so this line unboxes it; true gives "Yes", and false gives "No".
        props.put("Trial Conversion", fromTrial ? "Yes" : "No");
        props.put("Purchase Type", customerProduct.planDescription);
        props.put("Subscriber", "Yes");
    }

    /**
     * Maps a numeric string ID to a label: "2" gives "Gym", "3" gives "Home" and "4" gives
     * "Outdoor". Any other ID, such as "1" or "5", gives an empty string.
     */
    private static String getEnvironmentString(String environmentID){
        switch(environmentID){
            case "2":
                return "Gym";

            case "3":
                return "Home";

            case "4":
                return "Outdoor";

            default:
                return "";
        }
    }

    /**
     * Full profile setup: identity first, then contact data, login properties, age and gender, and
     * the push registration ID.
     */
    public static void setupMixPanelProfileUser(MixpanelAPI mixPanelApi, BTUser user, Context context,
                                                boolean isSetRegisterDate){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();

        // Identifying before the People writes below ensures they are attached to this user's ID.
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        mixPanelApi.alias(user.userId, null);

        updateMixPanelProfileData(mixPanelPeople, user);
        // The registration date is written only when isSetRegisterDate is true; when false, any
        // stored "Registration Date" is left as it was.
        setProfilePropertiesOnLogin(mixPanelPeople, context, user, isSetRegisterDate);
        setUserProfileProperties(mixPanelPeople, user);
        registerDeviceForPushNotification(mixPanelPeople, context);
    }

    /**
     * Sets the user ID, name and email on every call; the two social profile links are added only
     * when their IDs are non-empty.
     */
    private static void updateMixPanelProfileData(MixpanelAPI.People mixPanelPeople, BTUser user){
        mixPanelPeople.set("User", user.userId);
        mixPanelPeople.set("$name", user.userName);
        mixPanelPeople.set("$email", user.userEmail);
        if(!TextUtils.isEmpty(user.facebookProviderKey)){
            mixPanelPeople.set("Facebook", getFacebookId(user));
        }
        if(!TextUtils.isEmpty(user.googleId)){
            mixPanelPeople.set("Google", getGoogleId(user));
        }
    }

    /**
     * Builds a profile link by prefixing the stored provider key with a fixed address.
     */
    private static String getFacebookId(BTUser user){
        return "https://www.facebook.com/" + user.facebookProviderKey;
    }
    private static String getGoogleId(BTUser user){
        return "https://plus.google.com/" + user.googleId;
    }

    private static void setProfilePropertiesOnLogin(MixpanelAPI.People mixPanelPeople,
                                                Context context, BTUser user, boolean isSetRegisterDate){
        // "Parq Answer" comes from the Context rather than from the user object.
        mixPanelPeople.set("Subscriber", Utilities.BTUserUtils.getUserPremiumString(user));
        mixPanelPeople.set("Parq Answer", Utilities.BTUserUtils.getParqAnsweredString(context));
        if(isSetRegisterDate) {
            mixPanelPeople.set("Registration Date", MyDateUtils.getNonLocalizedUTCDateString());
        }
    }

    /**
     * Passes the GCM registration ID stored for this context to Mixpanel, so the profile can
     * receive push messages.
     */
    private static void registerDeviceForPushNotification(MixpanelAPI.People mixPanelPeople, Context context){
        mixPanelPeople.setPushRegistrationId(Utilities.GcmUtils.getGcmRegistrationId(context));
    }

    /**
     * A lighter version of setupMixPanelProfileUser: no alias, no subscriber, Parq or
     * registration-date properties, and no push registration.
     */
    public static void updateMixPanelProfileUserData(MixpanelAPI mixPanelApi, BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        updateMixPanelProfileData(mixPanelPeople, user);
        setUserProfileProperties(mixPanelPeople, user);
    }

    /**
     * Shared by the setup, update and Parq paths; birthday fields are sent only with a positive
     * age, so an unknown birth date sends Gender alone.
     */
    private static void setUserProfileProperties(MixpanelAPI.People mixPanelPeople, BTUser user){
        int age = Utilities.BTUserUtils.getUserAge(user);
        if(age > 0) {
            mixPanelPeople.set("Age", age);
            mixPanelPeople.set("Birth Day", Utilities.BTUserUtils.getUserBirthDay(user));
            mixPanelPeople.set("Birth Month", Utilities.BTUserUtils.getUserBirthMonth(user));
        }
        mixPanelPeople.set("Gender", Utilities.BTUserUtils.getUserGenderString(user));
    }

    public static void updateMixPanelProfileParq(MixpanelAPI mixPanelApi, BTUser user, Parq parq, Context context){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        // A temporary user that holds only the questionnaire's birth date and gender lets
        // setUserProfileProperties derive age, birthday and gender from the Parq answers rather
        // than from the stored user.
        BTUser _user = new BTUser();
        _user.userBirthDate = parq.birthday;
        _user.userGender = parq.gender;
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        // The real user's ID is still used to identify, so the Parq-derived values land on that
        // user's profile.
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        setUserProfileProperties(mixPanelPeople, _user);
        mixPanelPeople.set("Parq Answer", Utilities.BTUserUtils.getParqAnsweredString(context));
    }

    public static void updateMixPanelProfilePremium(MixpanelAPI mixPanelApi, BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        // Sets "Subscriber" to "Yes" without checking the user's plan; callers invoke it once a
        // premium state applies.
        mixPanelPeople.set("Subscriber", "Yes");
    }

    public static void updateMixPanelProfileNewTraining(MixpanelAPI mixPanelApi, BTUser user,
                                                        boolean sendAnamneseAnswerDate){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        // Every call stamps the generation time; the anamnesis date is added only when
        // sendAnamneseAnswerDate is true.
        mixPanelPeople.set("Last Generated Training", MyDateUtils.getNonLocalizedUTCDateString());
        if(sendAnamneseAnswerDate) {
            mixPanelPeople.set("Anamnese Answer Date", MyDateUtils.getNonLocalizedUTCDateString());
        }
    }

    public static void updateMixPanelProfileTrainingFinished(MixpanelAPI mixPanelApi, BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        // Records only the time of the last finished training; earlier values of this key are
        // overwritten.
        mixPanelPeople.set("Last Training", MyDateUtils.getNonLocalizedUTCDateString());
    }

    public static void updateMixPanelProfileClassFinished(MixpanelAPI mixPanelApi,
                                                          String classOpinion,
                                                          FreeClassInformation currentClass,
                                                          BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        // Per-activity keys are built from the activity name, so "Yoga" writes "Last Collective
        // Class Yoga", "Class Yoga Feedback" and "Class Yoga Intensity".
        mixPanelPeople.set(String.format("Last Collective Class %s", currentClass.activityName),
                            MyDateUtils.getNonLocalizedUTCDateString());
        mixPanelPeople.set(String.format("Class %s Feedback", currentClass.activityName), classOpinion);
        mixPanelPeople.set(String.format("Class %s Intensity", currentClass.activityName), currentClass.intensity);
        // A general "Last Collective Class" date is also kept, across all activities, next to the
        // per-activity one.
        mixPanelPeople.set("Last Collective Class", MyDateUtils.getNonLocalizedUTCDateString());
    }

    public static void updateMixPanelProfileClassStarted(MixpanelAPI mixPanelApi, BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        // Records when a class was started; unlike logStartCollectiveClass, it sends no event.
        mixPanelPeople.set("Started Class Date", MyDateUtils.getNonLocalizedUTCDateString());
    }

    public static void updateMixPanelProfileWhrUpdated(MixpanelAPI mixPanelApi, String whrLabel,
                                                       BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        mixPanelPeople.set("Last Update WHR",MyDateUtils.getNonLocalizedUTCDateString());
        // The label is stored exactly as given, next to the time it was updated.
        mixPanelPeople.set("WHR", whrLabel);
    }

    public static void updateMixPanelProfileBmiUpdated(MixpanelAPI mixPanelApi, String bmiLabel,
                                                       BTUser user){
        if(mixPanelApi == null || user == null){
            BTLiveLog.debug("Wrong parameters to send MixPanel information.");
            return;
        }
        final MixpanelAPI.People mixPanelPeople = mixPanelApi.getPeople();
        mixPanelApi.identify(user.userId);
        mixPanelPeople.identify(user.userId);
        mixPanelPeople.set("Last Update BMI",MyDateUtils.getNonLocalizedUTCDateString());
        // Same pattern as the WHR update: an update timestamp plus the label string as passed.
        mixPanelPeople.set("BMI", bmiLabel);
    }

    public static void logout(Context context){
        // Fetches the instance for the application context and the current environment's token, so
        // logout needs no MixpanelAPI from the caller.
        MixpanelAPI mixPanelApi = MixpanelAPI.getInstance(context.getApplicationContext(), getMixPanelToken(context.getApplicationContext()));
        if(mixPanelApi == null){
            BTLiveLog.error("Trying to perform logout on a null MixPanelAPI, returning error.");
            return;
        }
        // Clears the identity held on this instance so that later events are not attributed to the
        // logged-out user.
        mixPanelApi.reset();
    }
}
