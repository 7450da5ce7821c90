package com.quabenex.presentation.scene.linked_accounts.list;

import com.quabenex.domain.model.UserAssociateType;

import linkedaccounts.LinkedAccountsViewModel;
import errors.ErrorDisplayBuilder;
import mvp.BaseView;

/**
 * The contract between the presenter and the screen. Each X5.o_2 method is a stream the presenter
 * subscribes to once, when it is constructed.
 */
public interface LinkedAccountsView extends BaseView {

    void showAccounts(LinkedAccountsViewModel accounts);

    void refreshAccounts();

    X5.o_2 refreshEvents();

    X5.o_2 itemClicks();

    void selectAccount(LinkedAccountType item);

    X5.o_2 selectionEvents();

    void connectGoogle();

    X5.o_2 linkAccountEvents();

    void linkBodytech();

    void linkFormula();

    void openLinkedAccountsDetail(UserAssociateType type);

    void showLoading();

    void hideLoading();

    void showError(ErrorDisplayBuilder error);

}
