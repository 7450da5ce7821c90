/*
 * Shows the personal trainer home; onCreate only sets the layout, which declares the fragment
 * itself.
 */
package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Hosts HomePersonalTrainerFragment; the layout supplies the fragment.
 */
public class HomePersonalTrainerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_personal_trainer);
    }
}
