/*
 * Hosts the anamnesis layout. It shows a warning dialog on open when the intent asks for one, tags
 * the screen with Localytics on each resume, and asks for confirmation before leaving on back.
 */
package com.quabenex.ui;

import android.content.DialogInterface;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.custom.CustomDialog;
import com.localytics.android.Localytics;

public class AnamneseActivity extends BaseActivity {

    public static final String SHOW_WARNING_EXTRA = "SHOW_WARNING";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anamnese);

        Bundle extra = getIntent().getExtras();

        // getBoolean defaults to false, so the warning appears only when the extra is explicitly
        // true.
        if (extra != null && extra.getBoolean(SHOW_WARNING_EXTRA))
            showWarning();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Localytics.tagScreen("Anamnesis");
    }

    @Override
    public void onBackPressed() {
        // Leaving happens only on OK. Cancel passes a null listener and the screen stays open.
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.BTLiveCustomAlertDialog);
        builder.setMessage(R.string.close_message)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Utilities.GAUtils.sendAnalyticsDataEvent(AnamneseActivity.this, "anamnese", "go back", "back");
                        // Calls the superclass method through the outer class, because calling
                        // onBackPressed here would open this dialog again.
                        AnamneseActivity.super.onBackPressed();
                    }
                }).setNegativeButton(R.string.cancel, null).show();
    }

    private void showWarning() {
        CustomDialog.Builder builder = new CustomDialog.Builder(this, R.style.BTLiveCustomAlertDialog);
        // Uses the no-connection title together with the anamnesis warning text, and has only an
        // OK button.
        builder.setTitle(R.string.no_connection_dialog_title)
                .setPositiveButton(R.string.ok, null)
                .setMessage(R.string.anamnese_warning_text)
                .show();
    }
}
