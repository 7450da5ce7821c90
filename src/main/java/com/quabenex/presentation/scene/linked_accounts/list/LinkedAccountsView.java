package com.quabenex.presentation.scene.linked_accounts.list;

import com.quabenex.domain.model.UserAssociateType;

import linkedaccounts.LinkedAccountsViewModel;
import errors.ErrorDisplayBuilder;
import mvp.BaseView;
import io.reactivex.Observable;

/**
 * The contract between the presenter and the screen. Each Observable method is a stream the presenter
 * subscribes to once, when it is constructed.
 */
public interface LinkedAccountsView extends BaseView {

    void showAccounts(LinkedAccountsViewModel accounts);

    void refreshAccounts();

    Observable refreshEvents();

    Observable itemClicks();

    void selectAccount(LinkedAccountType item);

    Observable selectionEvents();

    void connectGoogle();

    Observable linkAccountEvents();

    void linkBodytech();

    void linkFormula();

    void openLinkedAccountsDetail(UserAssociateType type);

    void showLoading();

    void hideLoading();

    void showError(ErrorDisplayBuilder error);

}
