/*
 * Contract between the fragment and the presenter: the view supplies a stream of account types to
 * load and receives loading, result and error callbacks.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import com.quabenex.domain.model.UserAssociateType;

import io.reactivex.Observable;
import errors.ErrorDisplayBuilder;
import mvp.BaseView;

public interface LinkedAccountsDetailView extends BaseView {

  void showAccount(LinkedAccountsDetailViewModel account);

  Observable<UserAssociateType> getPresenter();

    void showLoading();

    void hideLoading();

    void showError(ErrorDisplayBuilder error);
}
