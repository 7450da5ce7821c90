package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import com.quabenex.domain.model.Empty;

import errors.ErrorDisplayBuilder;

import java.util.List;

import mvp.BaseView;

import io.reactivex.Observable;

/**
 * The general challenges list's contract with its presenter: refreshes and row clicks in, the
 * rows and where to go out.
 */
public interface GeneralChallengesView extends BaseView {

    /** Shows the rows ({@link ChallengeListItem}s), challenges first. */
    void showChallenges(List items);

    Observable<Empty> getRefreshSubject();

    Observable<ChallengeListItem> getChallengeClicks();

    /** Opens the plans screen for a locked row. */
    void openSubscription();

    /** Opens the training program with this id. */
    void showMessage(String programId);

    /** Opens the challenge with this id. */
    void showError(String challengeId);

    default void showErrorDisplay(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }
}
