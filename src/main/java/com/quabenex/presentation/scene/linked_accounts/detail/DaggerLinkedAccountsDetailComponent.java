/*
 * Wires up the linked-account detail screen. The builder collects a LinkedAccountsDetailModule and
 * an AppComponent, and inject builds a presenter with its mapper, error mapper, use case and view,
 * then stores it on the fragment. Only the context provider is kept as state. Every other
 * dependency is built anew on each call, so each inject yields a fresh presenter and object graph.
 */
package com.quabenex.presentation.scene.linked_accounts.detail;

import android.content.Context;

import app.di.AppComponent;
import com.quabenex.presentation.scene.linked_accounts.detail.LinkedAccountsDetailComponent;
import errors.ErrorMapper;
import usecase.GetUserAssociationAccount;
import usecase.GetUserAssociationAccountFactory;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

public final class DaggerLinkedAccountsDetailComponent implements LinkedAccountsDetailComponent {
  private Provider<Context> contextProvider;
  private final DaggerLinkedAccountsDetailComponent component = this;
  private final AppComponent appComponent;
  private final LinkedAccountsDetailModule module;

  public static Builder builder() {
    return new Builder();
  }

  private ErrorMapper errorMapper() {
    // A new ErrorMapper is built on every presenter() call; it shares only the cached context with
    // the mapper and the presenter.
    return new ErrorMapper(contextProvider.get());
  }

  private GetUserAssociationAccount getUserAssociationAccount() {
    // Each app-level dependency is passed through Preconditions.checkComponentReturn before the use case factory receives
    // it.
    return GetUserAssociationAccountFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()),
      Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.userRepository()));
  }

  private void initialize(LinkedAccountsDetailModule moduleParam, AppComponent appComponentParam) {
    // The context is created once per component and shared by all its consumers
    contextProvider = DoubleCheck.provider(ContextProvider.create(moduleParam));
  }

  private LinkedAccountsDetailFragment injectLinkedAccountsDetailFragment(LinkedAccountsDetailFragment fragment) {
    // presenter() runs the presenter constructor, which already subscribes to the fragment's event
    // stream, so injection also starts listening for account types.
    LinkedAccountsDetailInjector.injectPresenter(fragment, presenter());
    return fragment;
  }

  private LinkedAccountsDetailPresenter presenter() {
    return new LinkedAccountsDetailPresenter(contextProvider.get(), mapper(), errorMapper(),
      getUserAssociationAccount(), ViewProvider.provideView(module));
  }

  private LinkedAccountsDetailMapper mapper() {
    return new LinkedAccountsDetailMapper(contextProvider.get());
  }

  @Override
  public void inject(LinkedAccountsDetailFragment fragment) {
    injectLinkedAccountsDetailFragment(fragment);
  }

  private DaggerLinkedAccountsDetailComponent(LinkedAccountsDetailModule module, AppComponent appComponent) {
    this.appComponent = appComponent;
    this.module = module;
    // contextProvider is assigned here, so it is set before inject can reach any method that reads
    // it.
    initialize(module, appComponent);
  }

  public static final class Builder {
    private LinkedAccountsDetailModule module;
    private AppComponent appComponent;

    public Builder parentComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkInstance(appComponent);
      return this;
    }

    public LinkedAccountsDetailComponent build() {
      // Both module and parentComponent must be given before build; each requirement is checked in
      // turn, and then the component is constructed with them.
      Preconditions.checkBuilderRequirement(module, LinkedAccountsDetailModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerLinkedAccountsDetailComponent(module, appComponent);
    }

    public Builder module(LinkedAccountsDetailModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    private Builder() {}
  }
}
