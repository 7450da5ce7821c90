/*
 * Wires the list screen's dependencies by hand. A Builder collects a LinkedAccountsModule and an
 * AppComponent, build() makes the component, and inject() fills a fragment's list adapter and
 * presenter. The module supplies the Context and the view, and the AppComponent supplies the
 * executors and the profile repository for both use cases. Each injection creates a fresh adapter,
 * mappers, use cases and presenter; only the Context provider is made once per component, in
 * initialize.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import android.content.Context;

import app.di.AppComponent;
import errors.ErrorMapper;
import linkedaccounts.LinkedAccountsComponent;
import usecase.AccountsUseCase;
import usecase.AccountsUseCaseFactory;
import usecase.LinkAccountUseCase;
import usecase.LinkAccountUseCaseFactory;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

public final class LinkedAccountsComponentImpl implements LinkedAccountsComponent {
  private final LinkedAccountsComponentImpl linkedAccountsComponentImpl = this;

  private final LinkedAccountsModule linkedAccountsModule;

  private final AppComponent appComponent;

  private Provider contextProvider;

  private LinkedAccountsComponentImpl(LinkedAccountsModule linkedAccountsModuleParam, AppComponent appComponentParam) {
    this.linkedAccountsModule = linkedAccountsModuleParam;
    this.appComponent = appComponentParam;
    initialize(linkedAccountsModuleParam, appComponentParam);

  }

  private ErrorMapper errorMapper() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  private AccountsUseCase accountsUseCase() {
    return AccountsUseCaseFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.profileRepository()));
  }

  private LinkAccountUseCase linkAccountUseCase() {
    return LinkAccountUseCaseFactory.create(Preconditions.checkComponentReturn(appComponent.threadExecutor()), Preconditions.checkComponentReturn(appComponent.postExecutionThread()), Preconditions.checkComponentReturn(appComponent.profileRepository()));
  }

  private void initialize(final LinkedAccountsModule linkedAccountsModuleParam, final AppComponent appComponentParam) {
    // Must run before any method that calls contextProvider.get(), which is why the constructor
    // calls it after storing both parameters.
    this.contextProvider = DoubleCheck.provider(ContextProvider.create(linkedAccountsModuleParam));
  }

  @Override
  public void inject(LinkedAccountsFragment linkedAccountsFragmentInject) {
    injectFragment(linkedAccountsFragmentInject);
  }

  private LinkedAccountsListAdapter listAdapter() {
    return new LinkedAccountsListAdapter((Context) contextProvider.get());
  }

  private AccountMapper accountMapper() {
    return new AccountMapper((Context) contextProvider.get());
  }

  private LinkedAccountsPresenter presenter() {
    // Building the presenter also subscribes it to the view's streams, because its constructor
    // does so; the view comes straight from the module.
    return new LinkedAccountsPresenter(accountMapper(), errorMapper(), ViewProvider.provideView(linkedAccountsModule), accountsUseCase(), linkAccountUseCase());
  }

  private LinkedAccountsFragment injectFragment(LinkedAccountsFragment linkedAccountsFragment) {
    // The adapter is injected before the presenter because the presenter's constructor calls
    // view.itemClicks(), which the fragment answers with listAdapter.clicks(); in the reverse
    // order that call would find a null adapter.
    LinkedAccountsFragmentMembersInjector.injectListAdapter(linkedAccountsFragment, listAdapter());
    LinkedAccountsFragmentMembersInjector.injectPresenter(linkedAccountsFragment, this.presenter());
    return linkedAccountsFragment;
  }

  public static Builder builder() {
    return new Builder();
  }

  public static final class Builder {
    private LinkedAccountsModule linkedAccountsModule;

    private AppComponent appComponent;

    private Builder() {
    }

    public Builder linkedAccountsModule(LinkedAccountsModule linkedAccountsModuleBuilder) {
      this.linkedAccountsModule = Preconditions.checkInstance(linkedAccountsModuleBuilder);
      return this;
    }

    public Builder appComponent(AppComponent appComponentBuilder) {
      this.appComponent = Preconditions.checkInstance(appComponentBuilder);
      return this;
    }

    public LinkedAccountsComponent build() {
      // Both setters must be called before build(); the fragment sets them on each getComponent()
      // call.
      Preconditions.checkBuilderRequirement(linkedAccountsModule, LinkedAccountsModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new LinkedAccountsComponentImpl(linkedAccountsModule, appComponent);
    }
  }
}
