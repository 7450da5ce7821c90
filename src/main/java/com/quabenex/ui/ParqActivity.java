/*
 * An activity that shows the activity_parq layout with the action bar's home and up buttons turned
 * off, and tags the "Parq" screen with Localytics on each resume. A registered BackPressedListener
 * gets the first chance at back presses.
 */
package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.listener.BackPressedListener;
import com.localytics.android.Localytics;

public class ParqActivity extends BaseActivity {
    private BackPressedListener mOnBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_parq);
        if (mBar != null) {
            mBar.setHomeButtonEnabled(false);
            mBar.setDisplayHomeAsUpEnabled(false);
            mBar.setDisplayShowHomeEnabled(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Localytics.tagScreen("Parq");
    }

    public void setOnBackPressedListener(BackPressedListener onBackPressedListener) {
        mOnBackPressedListener = onBackPressedListener;
    }

    @Override
    public void onBackPressed() {
        if (mOnBackPressedListener != null) {
            // A listener that returns true consumes the press; false or no listener falls back to
            // the default back behaviour.
            if (!mOnBackPressedListener.onBackPressed()) {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }
}
