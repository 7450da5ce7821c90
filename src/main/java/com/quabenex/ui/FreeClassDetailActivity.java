package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

/**
 * Hosts FreeClassDetailFragment; the layout supplies the fragment.
 */
public class FreeClassDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_free_class_detail);
    }
}
