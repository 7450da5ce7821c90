/*
 * Static helpers that set the fragment's package-private presenter and adapter fields directly;
 * injectAdapter casts its argument, so any other type throws ClassCastException.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import dagger.MembersInjector;

public abstract class ChallengesListFragmentMembersInjector implements MembersInjector {

    public static void injectAdapter(ChallengesListFragment instance, Object object) {
        instance.adapter = (ChallengesListAdapter) object;
    }

    public static void injectPresenter(ChallengesListFragment instance, ChallengesListPresenter presenter) {
        instance.presenter = presenter;
    }
}
