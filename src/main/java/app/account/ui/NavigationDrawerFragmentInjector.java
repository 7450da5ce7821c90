package app.account.ui;

import N5.a_2;

import app.challenge.usecase.FetchProfile;

public abstract class NavigationDrawerFragmentInjector implements a_2 {
    /**
     * Field setter used for dependency injection. It must run before the challenges entry is
     * clicked.
     */
    public static void injectChallengeGate(NavigationDrawerFragment instance, FetchProfile challengeGate) {
        instance.challengeGate = challengeGate;
    }
}
