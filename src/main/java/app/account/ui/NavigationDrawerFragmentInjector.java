/*
 * Dagger member-injection helper that assigns the fragment's package-private challengeGate field
 * directly.
 */
package app.account.ui;

import dagger.MembersInjector;

import app.challenge.usecase.FetchProfile;

public abstract class NavigationDrawerFragmentInjector implements MembersInjector {
    public static void injectChallengeGate(NavigationDrawerFragment instance, FetchProfile challengeGate) {
        instance.challengeGate = challengeGate;
    }
}
