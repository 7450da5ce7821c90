/*
 * Push notification data: texts, time, an Action kind, an int tag, a class id, a viewed flag, and
 * optional endpoint and deep link strings. Two nested constant holders go with it: ApiActions
 * lists the action strings a push may carry, and NotificationIds gives each notification kind its
 * own int id.
 */
package com.quabenex.domain.model;

public class PushNotification {

    public String id;

    public String message;

    public long currentTime;

    public String title;

    public Action action;

    public int tag;

    public String classId;

    public boolean isViewed;

    public String endPoint;

    public String deepLink;

    /**
     * PURCHASE_SUCCESS, NONE and DEEP_LINK have no matching string in ApiActions.
     */
    public enum Action {
        NEW_TRAINING,
        NEW_BADGE,
        NEW_DAN,
        NEW_TRIAL_EXTENDED,
        PRODUCT_BLOCKED,
        PAYMENT_FAILED,
        TRIAL_EXPIRING,
        MIXPANEL,
        CUSTOM_MESSAGE,
        NEW_REPLY,
        ACTION_CALL_API,
        PURCHASE_SUCCESS,
        NONE,
        DEEP_LINK
    }

    /**
     * Action strings received in pushes. Most carry the QUABENEX_ prefix, but ACTION_CALL_API does
     * not, and TRIAL_EXPIRING maps to QUABENEX_PRODUCT_TRIAL_EXPIRING.
     */
    public class ApiActions {
        public static final String ACTION_NEW_TRAINING = "QUABENEX_NEW_TRAINING";
        public static final String ACTION_NEW_BADGE = "QUABENEX_NEW_BADGE";
        public static final String ACTION_NEW_DAN = "QUABENEX_NEW_DAN";
        public static final String ACTION_TRIAL_EXTENDED = "QUABENEX_TRIAL_EXTENDED";
        public static final String ACTION_PRODUCT_BLOCKED = "QUABENEX_PRODUCT_BLOCKED";
        public static final String ACTION_PAYMENT_FAILED = "QUABENEX_PAYMENT_FAILED";
        public static final String ACTION_TRIAL_EXPIRING = "QUABENEX_PRODUCT_TRIAL_EXPIRING";
        public static final String ACTION_MIXPANEL = "QUABENEX_MIXPANEL";
        public static final String ACTION_CUSTOM_MESSAGE = "QUABENEX_CUSTOM_MESSAGE";
        public static final String ACTION_NEW_REPLY = "QUABENEX_NEW_REPLY";
        public static final String ACTION_CALL_API = "callAPI";
        /**
         * An endpoint name, not an action string, of the kind stored in the endPoint field.
         */
        public static final String END_POINT_GET_PRODUCTS = "getProducts";
    }

    /**
     * Each id from 1 to 13 is distinct. DOWNLOAD_NOT_ENOUGH_SPACE and WAITING_NETWORK have no
     * Action value, so these ids also cover notifications that are not push actions.
     */
    public class NotificationIds {
        public static final int NEW_TRAINING_ID = 1;
        public static final int NEW_BADGE_ID = 2;
        public static final int NEW_DAN_ID = 3;
        public static final int NEW_TRIAL_EXTENDED = 4;
        public static final int DOWNLOAD_NOT_ENOUGH_SPACE = 5;
        public static final int PRODUCT_BLOCKED_ID = 6;
        public static final int TRIAL_EXPIRING_ID = 7;
        public  static final int PAYMENT_FAILED_ID = 8;
        public static final int WAITING_NETWORK = 9;
        public static final int MIXPANEL_ID = 10;
        public static final int CUSTOM_MESSAGE_ID = 11;
        public static final int NEW_REPLY = 12;
        public static final int PURCHASE_SUCCESS = 13;
    }
}
