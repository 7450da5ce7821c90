/* Stand-in for the Facebook share SDK's ShareDialog (sign-in/share service, not rebuilt): the native dialog is
   never available here, so callers take their web/intent path; show() hands the link to the system's share sheet. */
package com.facebook.share.widget;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.facebook.share.model.ShareLinkContent;

public class ShareDialog {

    private final Fragment fragment;

    public ShareDialog(Fragment fragment) {
        this.fragment = fragment;
    }

    public static boolean canShow(Class<?> contentType) {
        return false;
    }

    public void show(ShareLinkContent content) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, String.valueOf(content.getContentUrl()));
        fragment.startActivity(Intent.createChooser(send, null));
    }
}
