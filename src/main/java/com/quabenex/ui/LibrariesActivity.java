/*
 * Hosts the library license screen, with activity_libraries set as its whole content.
 */
package com.quabenex.ui;

import android.os.Bundle;

import com.quabenex.R;

public class LibrariesActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_libraries);
    }
}
