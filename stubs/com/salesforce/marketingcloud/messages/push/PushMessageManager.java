// Stand-in for the Salesforce Marketing Cloud SDK's push manager (the SDK is not served): a
// Marketing Cloud push carries its message id under "_m"; handling one only logs it, since the
// marketing service that would render it is not here.
package com.salesforce.marketingcloud.messages.push;

import android.util.Log;

import com.google.firebase.messaging.RemoteMessage;

public class PushMessageManager {

    public static boolean isMarketingCloudPush(RemoteMessage message) {
        return message != null && message.getData().containsKey("_m");
    }

    public boolean handleMessage(RemoteMessage message) {
        if (!isMarketingCloudPush(message)) {
            return false;
        }
        Log.i("PushMessageManager", "Marketing Cloud push " + message.getData().get("_m"));
        return true;
    }
}
