package com.quabenex.presentation.scene.onboarding.home_login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.navigation.ActivityNavigator;

/**
 * Chooses how to go on from the entrance: with e-mail or with phone number (the login and register
 * screens' "source_from" 1 and 2). Opened from "start" (origin 2) the
 * choice leads to registering, from "have account" (origin 1) to logging in.
 */
public class HomeLoginActivity extends ToolbarActivity {
    public static final String EXTRA_HOME_LOGIN_ORIGIN = "home_login_origin";
    public static final int ORIGIN_HAVE_ACCOUNT = 1;
    public static final int ORIGIN_START = 2;

    public static Intent newIntent(Context context, int homeLoginOrigin) {
        Intent intent = new Intent(context, HomeLoginActivity.class);
        intent.putExtra(EXTRA_HOME_LOGIN_ORIGIN, homeLoginOrigin);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiresLogin = false;
        inflateLayout(R.layout.activity_home_login, true);
        setBackArrowNavigation();

        boolean register = getIntent().getIntExtra(EXTRA_HOME_LOGIN_ORIGIN, ORIGIN_HAVE_ACCOUNT) == ORIGIN_START;
        setTitle(register ? R.string.home_login_title_register : R.string.home_login_title_login);
        ((TextView) findViewById(R.id.homeLoginTitle)).setText(getTitle());

        findViewById(R.id.actionEmail).setOnClickListener(v -> open(register, 1));
        findViewById(R.id.actionPhone).setOnClickListener(v -> open(register, 2));
    }

    private void open(boolean register, int sourceFrom) {
        if (register) {
            ActivityNavigator.openRegister(this, sourceFrom);
        } else {
            ActivityNavigator.openLogin(this, sourceFrom);
        }
    }
}
