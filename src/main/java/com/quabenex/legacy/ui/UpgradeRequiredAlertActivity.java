package com.quabenex.legacy.ui;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

/**
 * Shown when the server no longer serves this app version (HTTP 426): the only way on is the
 * store page, back leaves the app.
 */
public class UpgradeRequiredAlertActivity extends BaseLocalizationActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_required);
        setFinishOnTouchOutside(false);
        findViewById(R.id.actionUpgrade).setOnClickListener(v -> AppUtils.openPlayStore(this));
    }

    @Override
    public void onBackPressed() {
        finishAffinity();
    }
}
