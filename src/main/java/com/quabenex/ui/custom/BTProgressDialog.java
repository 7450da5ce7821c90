package com.quabenex.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.view.Window;
import android.widget.ProgressBar;

import com.quabenex.R;

/**
 * Indeterminate progress dialog of the support-library screens.
 */
public class BTProgressDialog extends Dialog {

    public BTProgressDialog(Context context) {
        super(context, R.style.BTLiveCustomAlertDialog);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressBar progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        setContentView(progressBar);
    }

    /** Dismisses a showing dialog while its fragment is still added to an activity. */
    public static void dismiss(Dialog dialog, Fragment fragment) {
        if (dialog != null && dialog.isShowing() && fragment.isAdded()) {
            dialog.dismiss();
        }
    }
}
