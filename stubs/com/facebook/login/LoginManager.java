package com.facebook.login;

/**
 * Stand-in for the Facebook SDK's login manager (sign-in with Facebook is not part of this
 * build): nobody is ever logged in, so logging out has nothing to do.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    public void logOut() {
    }
}
