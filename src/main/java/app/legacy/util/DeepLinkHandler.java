package app.legacy.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.quabenex.infrastructure.Constants;

import app.navigation.ActivityNavigator;

/**
 * Holds a deep link that arrived before the user could follow it (the launcher's
 * "ll_deep_link_url") and opens it once the home screen knows the user's state. Onboarding asks
 * for it to skip the plans screen while a link is pending.
 */
public class DeepLinkHandler {

    private static String pendingLink;

    private final Context context;

    public DeepLinkHandler(Context context) {
        this.context = context;
    }

    public static String getPendingLink() {
        return pendingLink;
    }

    public static void setPendingLink(String link) {
        pendingLink = link;
    }

    /**
     * Opens the pending link once and forgets it. A partner user, whose plan comes with the
     * partnership, is not sent to the purchase or plans links.
     */
    public void handleUri(boolean isPartner) {
        String link = pendingLink;
        pendingLink = null;
        if (TextUtils.isEmpty(link)) {
            return;
        }
        String host = Uri.parse(link).getHost();
        if (isPartner && (Constants.LocalyticsTags.DEEP_LINK_HOST_PURCHASE.equals(host)
                || Constants.LocalyticsTags.DEEP_LINK_HOST_PLANS.equals(host))) {
            return;
        }
        ActivityNavigator.openUri(context, link);
    }
}
