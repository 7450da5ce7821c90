package com.quabenex.presentation.scene.challenges.list.mychallenges;

import io.reactivex.Observable;

import errors.ErrorDisplayBuilder;

import mvp.BaseView;

/**
 * The user's challenge list screen's contract with its presenter: resume and card clicks in,
 * the lists and where to go out.
 */
public interface ChallengesListView extends BaseView {

  /** The {@link ChallengeItem}s of the completed section the user taps. */
  Observable completedClicks();

  /** The {@link ChallengeItem}s of the subscribed section the user taps. */
  Observable subscriptionClicks();

  Observable resumeStream();

  void showData(ChallengesListData data);

  void openStore();

  /** Opens the training program with this id. */
  void showMessage(String programId);

  /** Opens the challenge with this id. */
  void showToast(String challengeId);

  default void showLoading() {
    showProgress();
  }

  default void hideLoading() {
    hideProgress();
  }

  default void showError(ErrorDisplayBuilder error) {
    handleUiEvent(error);
  }
}
