package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.listener.BackPressedListener;

/**
 * Asks the feedback of one series: hosts FeedbackFragment, which reads "exercise" and "serie" from
 * this screen's extras, sets the result and handles Back.
 */
public class FeedbackActivity extends BaseActivity {

    private BackPressedListener mBackPressedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.feedback_container, new FeedbackFragment())
                    .commit();
        }
    }

    public void setOnBackPressedListener(BackPressedListener listener) {
        mBackPressedListener = listener;
    }

    @Override
    public void onBackPressed() {
        if (mBackPressedListener != null && mBackPressedListener.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}
