/*
 * Hosts the login form. The whole bundle of intent extras, including the origin, is handed to
 * LoginFragment.
 */
package com.quabenex.legacy.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;

/**
 * Logs in with e-mail ("source_from" 1) or phone number (2) and password; its content is the
 * LoginFragment.
 */
public class LoginActivity extends ToolbarActivity {

    public static Intent newIntent(Context context, int loginOrigin) {
        Intent intent = new Intent(context, LoginActivity.class);
        intent.putExtra("source_from", loginOrigin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiresLogin = false;
        inflateLayout(R.layout.activity_with_fragment, true);
        setBackArrowNavigation();
        // After recreation, the fragment manager restores the existing LoginFragment, so adding
        // one again would stack a second copy.
        if (savedInstanceState == null) {
            replaceContentFragment(LoginFragment.newInstance(getIntent().getExtras()));
        }
    }
}
