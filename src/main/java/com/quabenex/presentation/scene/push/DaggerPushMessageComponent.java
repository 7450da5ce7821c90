/*
 * Builds the push service's dependencies from an AppComponent and writes them into a
 * PushMessageListenerService. A caller gets a Builder, must supply the AppComponent, then calls
 * build. Each inject call then creates use cases and a mapper from the app component's executors,
 * repository, context and displayer, and assigns them through the members injector's static
 * setters. Nothing is cached, so every inject call yields new instances.
 */
package com.quabenex.presentation.scene.push;

import dagger.internal.Preconditions;

import app.di.AppComponent;

import usecase.SavePushNotificationFactory;
import usecase.SavePushNotificationUseCase;
import usecase.ShowPushNotificationFactory;
import usecase.ShowPushNotificationUseCase;

public final class DaggerPushMessageComponent implements PushMessageComponent {
  private final DaggerPushMessageComponent pushMessageComponent;

  private final AppComponent applicationComponent;

  private DaggerPushMessageComponent(AppComponent applicationComponent) {
    this.pushMessageComponent = this;
    this.applicationComponent = applicationComponent;
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Sets the four fields in a fixed order. Every value pulled from the app component is checked,
   * so a null provision fails here with an exception rather than later inside the service.
   */
  private PushMessageListenerService injectPushMessageListenerService(
      PushMessageListenerService instance) {
    PushMessageListenerService_MembersInjector.injectMShowPushNotification(instance,
        showPushNotification());
    PushMessageListenerService_MembersInjector.injectMSavePushNotification(instance,
        savePushNotification());
    PushMessageListenerService_MembersInjector.injectMViewModelsMapper(instance,
        pushMessageViewModelsMapper());
    PushMessageListenerService_MembersInjector.injectMProfileRepository(instance, Preconditions.checkNotNullFromComponent(applicationComponent.profileRepository()));
    return instance;
  }

  private PushMessageViewModelsMapper pushMessageViewModelsMapper() {
    return new PushMessageViewModelsMapper(Preconditions.checkNotNullFromComponent(applicationComponent.context()));
  }

  /**
   * Both use cases share the thread executor, post-execution thread and profile repository. Only
   * the fourth argument differs: a push notification executor here and a notification displayer
   * below.
   */
  private SavePushNotificationUseCase savePushNotification() {
    return SavePushNotificationFactory.newInstance(Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(applicationComponent.profileRepository()), Preconditions.checkNotNullFromComponent(applicationComponent.pushNotificationExecutor()));
  }

  private ShowPushNotificationUseCase showPushNotification() {
    return ShowPushNotificationFactory.newInstance(Preconditions.checkNotNullFromComponent(applicationComponent.threadExecutor()), Preconditions.checkNotNullFromComponent(applicationComponent.postExecutionThread()), Preconditions.checkNotNullFromComponent(applicationComponent.profileRepository()), Preconditions.checkNotNullFromComponent(applicationComponent.notificationDisplayer()));
  }

  @Override
  public void inject(PushMessageListenerService target) {
    injectPushMessageListenerService(target);
  }

  public static final class Builder {
    private AppComponent applicationComponent;

    private Builder() {
    }

    public Builder applicationComponent(AppComponent applicationComponent) {
      // Rejects null at once, so a missing component is reported at the call site.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }

    public PushMessageComponent build() {
      // Throws if applicationComponent was never called, since every provision below depends on
      // it.
      Preconditions.checkBuilderRequirement(applicationComponent, AppComponent.class);
      return new DaggerPushMessageComponent(applicationComponent);
    }
  }
}
