package app.legacy.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * Keeps the deep link the app was opened with until the user reaches a screen that can follow it
 * (training setup asks whether one is pending; home follows it once the plan state is known).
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

    /**
     * Opens the pending link inside the app, then forgets it. A link to the plans is followed only
     * for users without a partner plan.
     */
    public void handleUri(boolean isPartner) {
        String link = pendingLink;
        if (TextUtils.isEmpty(link) || (isPartner && link.contains("plans"))) {
            return;
        }
        pendingLink = null;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(intent);
        }
    }
}
