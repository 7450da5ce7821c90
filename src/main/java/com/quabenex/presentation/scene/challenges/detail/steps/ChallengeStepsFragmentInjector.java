/*
 * Static setters that write dependencies straight into the fragment's fields, called by
 * ChallengeStepsComponent. injectAdapter and injectViewModel accept Object and cast it, so a wrong
 * type fails with ClassCastException at injection time.
 */
package com.quabenex.presentation.scene.challenges.detail.steps;

import navigation.Navigator;

import dagger.MembersInjector;

public abstract class ChallengeStepsFragmentInjector implements MembersInjector {

    public static void injectAdapter(ChallengeStepsFragment fragment, Object value){
        fragment.stepsAdapter = (ChallengeStepsAdapter)value;
    }

    public static void injectViewModel(ChallengeStepsFragment fragment, Object value){
        fragment.disposable = (ChallengeStepsPresenter)value;
    }

    public static void injectPresenter(ChallengeStepsFragment fragment, Navigator permissionRequester) {
        fragment.permissionRequester = permissionRequester;
    }
}
