/*
 * Hosts the partner gym login as a toolbar screen with a back arrow and requiresLogin cleared;
 * newIntent carries the associate type to it.
 */
package com.quabenex.presentation.scene.onboarding.login_bodytech;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.R;
import com.quabenex.legacy.ui.ToolbarActivity;

import com.quabenex.domain.model.UserAssociateType;

/**
 * Login with a partner gym's account; opened by ActivityNavigator.openBodytechLogin.
 */
public class LoginBodytechActivity extends ToolbarActivity {

    /**
     * newIntent stores the associate type under this key, so any reader of the extra must use the
     * same key.
     */
    public static final String EXTRA_ASSOCIATE_TYPE = "USER_ASSOCIATE_TYPE";

    public static Intent newIntent(Context context, UserAssociateType associateType) {
        return new Intent(context, LoginBodytechActivity.class).putExtra(EXTRA_ASSOCIATE_TYPE, associateType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requiresLogin = false;
        inflateLayout(R.layout.activity_toolbar, true);
        setBackArrowNavigation();
    }
}
