package com.quabenex.ui;

import com.quabenex.R;
import com.quabenex.listener.OnFacebookResponseListener;

/**
 * Screens that sign in with Facebook. Stand-in: Facebook sign-in is not rebuilt here, so a manual
 * login always answers the registered listener with an error, and there is no session to close.
 */
public class FacebookActivity extends BaseActivity {

    private OnFacebookResponseListener mOnFacebookResponseListener;

    public void setOnFacebookResponseListener(OnFacebookResponseListener listener) {
        mOnFacebookResponseListener = listener;
    }

    public void onClickManualLogin() {
        if (mOnFacebookResponseListener != null) {
            mOnFacebookResponseListener.onError(getString(R.string.facebook_login_unavailable));
        }
    }

    public void facebookLogOut() {
    }
}
