package com.quabenex.presentation.scene.challenges.list.generalchallenges;

/**
 * The general challenges list's component: it fills the screen's adapter and presenter.
 */
public interface GeneralChallengesComponent {

    void injectMembers(GeneralChallengesListFragment fragment);
}
