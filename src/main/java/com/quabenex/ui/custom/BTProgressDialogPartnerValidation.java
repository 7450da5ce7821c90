/*
 * A modal progress dialog with no title bar that shows the dialog_progress_tim layout with its
 * message in the Exo-Medium font. It cannot be cancelled, so the caller has to dismiss it.
 */
package com.quabenex.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class BTProgressDialogPartnerValidation extends Dialog {
    public BTProgressDialogPartnerValidation(Context context) {
        super(context, R.style.BTLiveCustomAlertDialog);
        // This must come before setContentView, which installs the window decor.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress_tim);
        TextView messageTextView = (TextView) findViewById(R.id.textView_dialog_tim_message);
        messageTextView.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo-Medium.ttf"));

        setCancelable(false);
    }
}
