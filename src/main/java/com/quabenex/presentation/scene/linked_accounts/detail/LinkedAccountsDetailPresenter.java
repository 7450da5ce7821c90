/*
 * Loads and shows one linked account each time the view emits an account type. The use case result
 * is mapped with the mapper, and failures are routed through the error mapper.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.content.Context;

import mvp.BasePresenter;
import errors.ErrorDisplayType;
import errors.ErrorMapper;
import usecase.GetUserAssociationAccount;

public class LinkedAccountsDetailPresenter extends BasePresenter {
  private final Context context;
  private final LinkedAccountsDetailMapper mapper;
  private final ErrorMapper errorMapper;
  private final GetUserAssociationAccount useCase;
  private final LinkedAccountsDetailView view;

  public LinkedAccountsDetailPresenter(Context context, LinkedAccountsDetailMapper mapper,
    ErrorMapper errorMapper, GetUserAssociationAccount useCase, LinkedAccountsDetailView view) {
    this.context = context;
    this.mapper = mapper;
    this.errorMapper = errorMapper;
    this.useCase = useCase;
    this.view = view;
    // The subscription starts during construction, so the view passed in must already return its
    // event stream from getPresenter.
    subscribeToAccount();
  }

  private void subscribeToAccount() {
    // An error from the use case ends the whole chain, so after showError, later resume emissions
    // load nothing.
    addDisposable(view.getPresenter()
      .doOnNext(type -> view.showLoading())
      .flatMap(type -> useCase.execute(new GetUserAssociationAccount.Params(type)).map(mapper::toViewModel).toObservable())
      .subscribe(viewModel -> {
          view.showAccount(viewModel);
          view.hideLoading();
        }, e -> view.showError(errorMapper.map(e).withDisplayType(ErrorDisplayType.SHOW_TOAST_AND_NAVIGATE_BACK)))
    );
  }
}
