/*
 * Shows the personal trainer disclosure; onCreate only sets the layout, which declares the
 * fragment itself.
 */
package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Hosts PtoDisclosureFragment; the layout supplies the fragment.
 */
public class PtoDisclosureActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pto_disclosure);
    }
}
