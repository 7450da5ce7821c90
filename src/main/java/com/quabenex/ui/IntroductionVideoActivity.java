package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Hosts IntroductionVideoFragment; betaAlertVisible keeps the fragment's buttons from stacking a
 * second beta alert.
 */
public class IntroductionVideoActivity extends BaseActivity {

    public boolean betaAlertVisible;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState == null) {
            // The fragment is a framework (android.app) fragment.
            getFragmentManager().beginTransaction().replace(R.id.container, new IntroductionVideoFragment()).commit();
        }
    }
}
