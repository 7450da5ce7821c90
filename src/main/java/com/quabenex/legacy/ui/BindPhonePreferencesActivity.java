package com.quabenex.legacy.ui;

import android.os.Bundle;
import android.view.MenuItem;

import app.ui.PickerAlertDialog;

import com.quabenex.R;

import navigation.FragmentMembersInjector;

/**
 * Hosts BindPhoneFragment2. The fragment registers itself as back handler; while it reports typed
 * input, Back asks before discarding it.
 */
public class BindPhonePreferencesActivity extends ToolbarActivity {

    private FragmentMembersInjector backHandler;

    public void setBackHandler(FragmentMembersInjector backHandler) {
        this.backHandler = backHandler;
    }

    @Override
    public void onBackPressed() {
        if (backHandler != null && backHandler.onBackPressed()) {
            new PickerAlertDialog.Builder(this, R.style.dialogpicker)
                    .setMessage(getString(R.string.message_discard_changes))
                    .setPositiveButtonText(getString(R.string.global_title_discard), (dialog, which) -> super.onBackPressed())
                    .setNegativeButtonText(getString(R.string.global_title_cancel), null)
                    .show();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_phone);
        applyImmersiveLayout();
        attachContentFragment();
        initToolbar();
        setTitle(R.string.title_bind_phone);

        replaceContentFragment(new BindPhoneFragment2());
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
