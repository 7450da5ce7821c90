package com.quabenex.legacy.ui;

import com.quabenex.R;

import navigation.FragmentMembersInjector;

/**
 * Hosts BindPhoneFragment2 in the register screen's frame. The fragment registers itself as the
 * register screen's back handler: while it reports typed input, Back (and Up) ask before
 * discarding it.
 */
public class BindPhonePreferencesActivity extends RegisterActivity {

    public void setBackHandler(FragmentMembersInjector backHandler) {
        setBackPressHandler(backHandler);
    }

    @Override
    protected void showRegisterFragment() {
        setTitle(R.string.title_bind_phone);
        replaceContentFragment(new BindPhoneFragment2());
    }
}
