/*
 * Turns incoming push data into PushNotification records. Each record gets a random UUID id, the
 * current time in milliseconds and an unviewed state. Each entry point checks its required fields
 * first and returns null when any are missing, so callers get either a filled record or null. For
 * the JSON alert form, the tag decides the action, a numeric tag and, for most tags, localized
 * title and body strings read from the context's resources.
 */
package com.quabenex.presentation.scene.push;

import android.content.Context;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.domain.model.PushNotification;

import java.util.Map;
import java.util.UUID;

public class PushMessageViewModelsMapper {

    private final Context mContext;

    public PushMessageViewModelsMapper(Context context) {
        mContext = context;
    }

    /**
     * Builds a deep-link notification with only a message and a link. A null message yields null,
     * while a null url is stored as is.
     */
    public PushNotification map(String message, String url) {
        if (message == null)
            return null;
        PushNotification notification = new PushNotification();
        notification.id = UUID.randomUUID().toString();
        notification.currentTime = System.currentTimeMillis();
        notification.message = message;
        notification.isViewed = false;
        notification.action = PushNotification.Action.DEEP_LINK;
        notification.deepLink = url;
        return notification;
    }

    public PushNotification mapSalesforce(Map<String, String> message) {
        // Both keys must map to non-null values. The alert value becomes the message, and the
        // action is always CUSTOM_MESSAGE.
        if (message.get("title") != null && message.get("alert") != null) {
            PushNotification notification = new PushNotification();
            notification.id = UUID.randomUUID().toString();
            notification.currentTime = System.currentTimeMillis();
            notification.isViewed = false;
            notification.action = PushNotification.Action.CUSTOM_MESSAGE;
            notification.title = message.get("title");
            notification.message = message.get("alert");
            return notification;
        }
        return null;
    }

    public PushNotification map(PushMessageViewModels.PushMessageAlert pushMessageAlert) {
        // Requires alert and its tag to be non-null, so createNotificationByAction can dereference
        // pushMessageAlert.alert without further checks. The id, time and viewed state are set
        // afterwards because that helper leaves them unset.
        if (pushMessageAlert != null && pushMessageAlert.alert != null && pushMessageAlert.alert.tag != null) {
            PushNotification notification = createNotificationByAction(pushMessageAlert);
            notification.id = UUID.randomUUID().toString();
            notification.currentTime = System.currentTimeMillis();
            notification.isViewed = false;
            return notification;
        }
        return null;
    }

    public PushNotification map(Map<String, String> message) {
        // Unlike mapSalesforce, this form reads the body key as the message and adds a deep link.
        // A missing url becomes an empty string rather than null.
        if (message.get("title") != null && message.get("body") != null) {
            PushNotification notification = new PushNotification();
            notification.id = UUID.randomUUID().toString();
            notification.currentTime = System.currentTimeMillis();
            notification.isViewed = false;
            notification.action = PushNotification.Action.DEEP_LINK;
            notification.title = message.get("title");
            notification.message = message.get("body");
            notification.deepLink = message.get("url") != null ? message.get("url") : "";
            return notification;
        }
        return null;
    }

    /**
     * Starts from extra's title and body when they are non-empty, then lets the matching case
     * replace them. For example, tag QUABENEX_NEW_DAN discards any extra text in favour of the
     * new_dan resource strings and stores action NEW_DAN with tag 3. An unmatched tag keeps the
     * extra text and action NONE.
     */
    private PushNotification  createNotificationByAction(PushMessageViewModels.PushMessageAlert pushMessageAlert) {
        PushNotification result = new PushNotification();
        PushNotification.Action action = PushNotification.Action.NONE;
        String title = "";
        String body = "";
        if (pushMessageAlert.alert.extra != null
                && !TextUtils.isEmpty(pushMessageAlert.alert.extra.title)) {
            title = pushMessageAlert.alert.extra.title;
        }
        if (pushMessageAlert.alert.extra != null
                && !TextUtils.isEmpty(pushMessageAlert.alert.extra.body)) {
            body = pushMessageAlert.alert.extra.body;
        }
        // Kept non-null so the string switch below cannot throw a NullPointerException.
        String tag = "";
        if (pushMessageAlert.alert.tag != null && !TextUtils.isEmpty(pushMessageAlert.alert.tag)) {
            tag = pushMessageAlert.alert.tag;
        }
        // custom messages and unknown tags keep this value
        int pushNotificationTag = 11;

        switch (tag) {
            case "QUABENEX_NEW_BADGE":
                title = mContext.getString(R.string.push_new_badge_title);
                body = mContext.getString(R.string.push_new_badge_body);
                action = PushNotification.Action.NEW_BADGE;
                pushNotificationTag = 2;
                break;
            case "QUABENEX_NEW_DAN":
                title = mContext.getString(R.string.push_new_dan_title);
                body = mContext.getString(R.string.push_new_dan_body);
                action = PushNotification.Action.NEW_DAN;
                pushNotificationTag = 3;
                break;
            case "QUABENEX_TRIAL_EXTENDED":
                title = mContext.getString(R.string.push_trial_extended_title);
                body = mContext.getString(R.string.push_trial_extended_body);
                action = PushNotification.Action.NEW_TRIAL_EXTENDED;
                pushNotificationTag = 4;
                break;
            case "QUABENEX_NEW_TRAINING":
                title = mContext.getString(R.string.push_new_training_title);
                body = mContext.getString(R.string.push_new_training_body);
                action = PushNotification.Action.NEW_TRAINING;
                pushNotificationTag = 1;
                break;
            // This tag maps to PRODUCT_BLOCKED, while QUABENEX_PRODUCT_BLOCKED below maps to
            // PAYMENT_FAILED.
            case "QUABENEX_PAYMENT_FAILED":
                title = mContext.getString(R.string.push_payment_failed_title);
                body = mContext.getString(R.string.push_payment_failed_body);
                action = PushNotification.Action.PRODUCT_BLOCKED;
                pushNotificationTag = 6;
                break;
            case "QUABENEX_PRODUCT_TRIAL_EXPIRING":
                title = mContext.getString(R.string.push_trial_expiring_title);
                body = mContext.getString(R.string.push_trial_expiring_body);
                action = PushNotification.Action.TRIAL_EXPIRING;
                pushNotificationTag = 7;
                break;
            case "QUABENEX_PRODUCT_BLOCKED":
                title = mContext.getString(R.string.push_product_blocked_title);
                body = mContext.getString(R.string.push_product_blocked_body);
                action = PushNotification.Action.PAYMENT_FAILED;
                pushNotificationTag = 8;
                break;
            case "QUABENEX_NEW_REPLY":
                // A reply with a class id keeps the title and body taken from extra. Without one,
                // both are replaced by the same generic new-message string.
                String classId = "";
                if (pushMessageAlert.alert.extra != null
                        && !TextUtils.isEmpty(pushMessageAlert.alert.extra.class_id)) {
                    classId = pushMessageAlert.alert.extra.class_id;
                }
                result.classId = classId;
                if (TextUtils.isEmpty(classId)) {
                    title = mContext.getString(R.string.push_new_message);
                    body = mContext.getString(R.string.push_new_message);
                }
                action = PushNotification.Action.NEW_REPLY;
                pushNotificationTag = 12;
                break;
            case "QUABENEX_CUSTOM_MESSAGE":
                // Only the title is replaced here; the body stays whatever extra supplied,
                // possibly empty.
                title = mContext.getString(R.string.push_new_message);
                action = PushNotification.Action.CUSTOM_MESSAGE;
                break;
            case "callAPI":
                title = mContext.getString(R.string.push_call_api_title);
                body = mContext.getString(R.string.push_call_api_body);
                // A missing or empty endPoint is stored as an empty string, never null.
                String endPoint = "";
                if (pushMessageAlert.alert.extra != null
                        && !TextUtils.isEmpty(pushMessageAlert.alert.extra.endPoint)) {
                    endPoint = pushMessageAlert.alert.extra.endPoint;
                }
                result.endPoint = endPoint;
                action = PushNotification.Action.ACTION_CALL_API;
                pushNotificationTag = 13;
                break;
        }

        // classId and endPoint are set only in their own cases, so other tags leave them untouched
        // on the new result.
        result.title = title;
        result.message = body;
        result.action = action;
        result.tag = pushNotificationTag;

        return result;
    }

}
