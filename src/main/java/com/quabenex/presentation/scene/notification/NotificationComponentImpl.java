/*
 * Builds the notification screen's object graph from a NotificationFragmentModule and an
 * AppComponent, and injects it into a NotificationFragment. NotificationComponentBuilder collects
 * both inputs. The private constructor stores them, and initialize wraps the module's context in a
 * provider. attach then runs injectFragment, which makes a new adapter and a new presenter on
 * every call. The presenter gets the shared Context, a NotificationMapper, an ErrorMapper, the
 * view held by the module, and four use cases, each built by its factory from the same three
 * parent-component dependencies.
 */
package com.quabenex.presentation.scene.notification;

import errors.ErrorMapper;

import app.usecase.ActionUseCase;
import usecase.ActionUseCaseFactory;
import usecase.ClearNotificationsUseCase;
import usecase.ClearNotificationsUseCaseFactory;
import usecase.ListUseCase;
import usecase.ListUseCaseFactory;
import usecase.PushNotificationUseCase;
import usecase.PushNotificationUseCaseFactory;

import android.content.Context;

import app.di.AppComponent;
import app.notification.NotificationFragmentListener;
import app.notification.NotificationScreenPresenter;
import javax.inject.Provider;
import app.di3.DoubleCheck;
import app.di3.Preconditions;

public final class NotificationComponentImpl implements NotificationFragmentListener {
  private final NotificationComponentImpl selfReference = this;

  private final NotificationFragmentModule module;

  private final AppComponent parentComponent;

  /**
   * Set only in initialize, which the constructor runs after storing module and parentComponent;
   * every create method that needs a Context reads it from here.
   */
  private Provider contextProvider;

  public static NotificationComponentBuilder builder() {
    return new NotificationComponentBuilder();
  }

  private ActionUseCase createRepository() {
    // This and the other use case factories pull the same three dependencies from the parent
    // component; Preconditions.checkComponentReturn wraps each result.
    return ActionUseCaseFactory.create(Preconditions.checkComponentReturn(parentComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(parentComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(parentComponent.pushNotificationExecutor()));
  }

  private ErrorMapper createContextHelper() {
    return new ErrorMapper((Context) contextProvider.get());
  }

  private PushNotificationUseCase createDataSource() {
    return PushNotificationUseCaseFactory.create(Preconditions.checkComponentReturn(parentComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(parentComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(parentComponent.pushNotificationExecutor()));
  }

  private ListUseCase createUseCase() {
    return ListUseCaseFactory.create(Preconditions.checkComponentReturn(parentComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(parentComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(parentComponent.pushNotificationExecutor()));
  }

  private void initialize(final NotificationFragmentModule notificationFragmentModuleParam,
      final AppComponent appComponentParam) {
    // The module's context is reached through NotificationContextProvider.create and wrapped by
    // DoubleCheck.provider; this is the one Context source for the whole component.
    this.contextProvider = DoubleCheck.provider(NotificationContextProvider.create(notificationFragmentModuleParam));
  }

  /**
   * Writes into the fragment's package-private adapter and presenter fields through
   * NotificationFragmentMembersInjector and returns the same fragment instance.
   */
  private NotificationFragment injectFragment(NotificationFragment fragment) {
    NotificationFragmentMembersInjector.injectAdapter(fragment, createAdapter());
    NotificationFragmentMembersInjector.injectPresenter(fragment, createPresenter());
    return fragment;
  }

  private NotificationAdapter createAdapter() {
    return new NotificationAdapter((Context) contextProvider.get());
  }

  /**
   * The names do not match the types: createUseCase supplies a ListUseCase, createDataSource a
   * PushNotificationUseCase, createSettingsStore a ClearNotificationsUseCase and createRepository
   * an ActionUseCase; the view comes from the module, which the fragment filled with itself.
   */
  private NotificationScreenPresenter createPresenter() {
    return new NotificationScreenPresenter((Context) contextProvider.get(), this.refreshEvents(), createContextHelper(), NotificationViewProvider.provideView(module), createUseCase(), createDataSource(), createSettingsStore(), createRepository());
  }

  /**
   * Returns a new NotificationMapper over the component's Context; createPresenter passes it as
   * its second argument.
   */
  private NotificationMapper refreshEvents() {
    return new NotificationMapper((Context) contextProvider.get());
  }

  private ClearNotificationsUseCase createSettingsStore() {
    return ClearNotificationsUseCaseFactory.create(Preconditions.checkComponentReturn(parentComponent.linkedAccountsFragmentMembers()), Preconditions.checkComponentReturn(parentComponent.linkedAccountsComponent()), Preconditions.checkComponentReturn(parentComponent.pushNotificationExecutor()));
  }

  /**
   * The only public entry point; calling it again re-creates the adapter, presenter and use cases
   * and replaces them in the fragment.
   */
  @Override
public void attach(NotificationFragment fragment) {
    injectFragment(fragment);
  }

  /**
   * The fields are assigned before initialize, so module and parentComponent are in place before
   * any create method can run.
   */
  private NotificationComponentImpl(NotificationFragmentModule notificationFragmentModuleParam,
      AppComponent appComponentParam) {
    this.module = notificationFragmentModuleParam;
    this.parentComponent = appComponentParam;
    initialize(notificationFragmentModuleParam, appComponentParam);
  }

  /**
   * build passes each field, with its class, to checkBuilderRequirement before calling the private
   * constructor; the two setters may be called in either order and each returns the builder for
   * chaining.
   */
  public static final class NotificationComponentBuilder {
    private NotificationFragmentModule module;

    private AppComponent parentComponent;

    public NotificationComponentBuilder parentComponent(AppComponent appComponent) {
      this.parentComponent = Preconditions.checkInstance(appComponent);
      return this;
    }

    public NotificationFragmentListener build() {
      Preconditions.checkBuilderRequirement(module, NotificationFragmentModule.class);
      Preconditions.checkBuilderRequirement(parentComponent, AppComponent.class);
      return new NotificationComponentImpl(module, parentComponent);
    }

    public NotificationComponentBuilder module(NotificationFragmentModule module) {
      this.module = Preconditions.checkInstance(module);
      return this;
    }

    private NotificationComponentBuilder() {
    }
  }
}
