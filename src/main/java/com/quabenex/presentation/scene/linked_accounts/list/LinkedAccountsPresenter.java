package com.quabenex.presentation.scene.linked_accounts.list;

import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.domain.model.UserAssociatedAccountsGroup;

import errors.ErrorDisplayType;
import errors.ErrorMapper;
import mvp.BasePresenter;
import usecase.AccountsUseCase;
import usecase.LinkAccountUseCase;

public class LinkedAccountsPresenter extends BasePresenter {

    private final AccountMapper accountMapper;
    private final AccountsUseCase accountsUseCase;
    private final LinkAccountUseCase linkAccountUseCase;
    private final ErrorMapper errorMapper;
    private final LinkedAccountsView view;

    public LinkedAccountsPresenter(AccountMapper accountMapper, ErrorMapper errorMapper, LinkedAccountsView view,
                                   AccountsUseCase accountsUseCase,
                                   LinkAccountUseCase linkAccountUseCase) {
        this.accountMapper = accountMapper;
        this.errorMapper = errorMapper;
        this.view = view;
        this.accountsUseCase = accountsUseCase;
        this.linkAccountUseCase = linkAccountUseCase;

        // Subscribes during construction, so every stream the view exposes must be ready before
        // the presenter is built.
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        // For each refresh: show loading, load the accounts, render them and hide loading. A load
        // error shows a toast and navigates back.
        addDisposable(view.refreshEvents()
                .doOnNext(o -> view.showLoading())
                .flatMapSingle(o -> accountsUseCase
                    .execute(null)
                    .doOnSuccess(group -> {
                        view.showAccounts(accountMapper.toViewModel((UserAssociatedAccountsGroup) group));
                        view.hideLoading();
                    })
                )
                .doOnTerminate(() -> view.hideLoading())
                .subscribe(
                        data -> {

                        },
                        error -> view.showError(errorMapper
                                .map((Throwable) error)
                                .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)))
        );

        // A linked item opens its detail screen. An unlinked item goes through the same selection
        // path as partner auto-select.
        addDisposable(view.itemClicks()
                .doOnNext(o -> {
                    LinkedAccountItem item = (LinkedAccountItem) o;
                    if (item.linked) {
                        view.openLinkedAccountsDetail(accountMapper.toUserAssociateType(item.type));
                    } else {
                        view.selectAccount(item.type);
                    }
                })
                .subscribe());

        addDisposable(view.selectionEvents()
                .doOnNext(type -> view.showLoading())
                .subscribe(item -> {
                    if (accountMapper.toUserAssociateType((LinkedAccountType) item).equals(UserAssociateType.GOOGLE)) {
                        view.connectGoogle();
                    } else if (accountMapper.toUserAssociateType((LinkedAccountType) item).equals(UserAssociateType.BODYTECH)) {
                        view.linkBodytech();
                    } else if (accountMapper.toUserAssociateType((LinkedAccountType) item).equals(UserAssociateType.FORMULA)) {
                        view.linkFormula();
                    }

                    view.hideLoading();
                },
                error -> view.showError(errorMapper
                        .map((Throwable) error)
                        .withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK))));

        // Each credential pair links the account. On success the list refreshes. Errors show only
        // a toast, and w() swallows them so that one failure does not end the stream.
        addDisposable(view.linkAccountEvents()
                .flatMapCompletable(item -> linkAccountUseCase.execute(
                                new LinkAccountUseCase.Params(
                                        ((AccountCredentials) item).first,
                                        ((AccountCredentials) item).second))
                        .doOnComplete(() -> {
                            view.hideLoading();
                            view.refreshAccounts();
                        })
                        .doOnError(error -> view.showError(errorMapper
                                .map((Throwable) error)
                                .withDisplayType(ErrorDisplayType.SHOW_TOAST)))
                        .onErrorComplete()
                )
                .subscribe());
    }

}
