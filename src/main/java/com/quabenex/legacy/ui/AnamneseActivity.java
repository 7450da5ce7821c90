package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.account.ui.TrainingSetupFragment;
import app.ui.PickerAlertDialog;

import com.quabenex.R;

/**
 * Anamnese / training setup (TrainingSetupFragment). "SHOW_WARNING" true shows a notice on entry;
 * "program_id" and "source_from" are read by the fragment.
 */
public class AnamneseActivity extends ToolbarActivity {

    public static Intent newIntent(Context context, boolean isUserLogged, boolean isPlanSubscribed, int anamneseOrigin) {
        Intent intent = new Intent(context, AnamneseActivity.class);
        intent.putExtra("is_user_logged", isUserLogged);
        intent.putExtra("is_plan_subscribed", isPlanSubscribed);
        intent.putExtra("source_from", anamneseOrigin);
        // The personal-trainer product type, as the home flow opens this screen: the form's program.
        intent.putExtra("program_id", 1);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_anamnese_setup);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_training_setup);

        replaceContentFragment(new TrainingSetupFragment());

        if (getIntent().getBooleanExtra("SHOW_WARNING", false)) {
            new PickerAlertDialog.Builder(this, R.style.dialogpicker)
                    .setMessageRes(R.string.anamnese_warning_text)
                    .setPositiveButton(R.string.str_ok, null)
                    .show();
        }
    }
}
