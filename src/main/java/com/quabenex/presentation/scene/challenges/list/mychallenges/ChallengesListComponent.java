package com.quabenex.presentation.scene.challenges.list.mychallenges;

/**
 * The user's challenge list screen's component: it fills the screen's adapter and presenter.
 */
public interface ChallengesListComponent {

  void inject(ChallengesListFragment fragment);
}
