/*
 * Assigns the push service's four dependency fields in one of two ways: from stored providers
 * through injectMembers, or one value at a time through the static setters that the component
 * calls. The static setters write the fields directly, so those fields must stay accessible within
 * this package. Each injectMembers call asks every provider for a fresh value.
 */
package com.quabenex.presentation.scene.push;

import app.model.ProfileRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

import usecase.SavePushNotificationUseCase;
import usecase.ShowPushNotificationUseCase;

public final class PushMessageListenerService_MembersInjector implements MembersInjector<PushMessageListenerService> {
  private final Provider<ShowPushNotificationUseCase> mShowPushNotificationProvider;

  private final Provider<SavePushNotificationUseCase> mSavePushNotificationProvider;

  private final Provider<PushMessageViewModelsMapper> mViewModelsMapperProvider;

  private final Provider<ProfileRepository> mProfileRepositoryProvider;

  /**
   * Holds the providers without calling them; values are fetched only when injectMembers runs.
   */
  public PushMessageListenerService_MembersInjector(Provider<ShowPushNotificationUseCase> mShowPushNotificationProvider,
      Provider<SavePushNotificationUseCase> mSavePushNotificationProvider,
      Provider<PushMessageViewModelsMapper> mViewModelsMapperProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider) {
    this.mShowPushNotificationProvider = mShowPushNotificationProvider;
    this.mSavePushNotificationProvider = mSavePushNotificationProvider;
    this.mViewModelsMapperProvider = mViewModelsMapperProvider;
    this.mProfileRepositoryProvider = mProfileRepositoryProvider;
  }

  /**
   * Static entry point equivalent to the constructor.
   */
  public static MembersInjector<PushMessageListenerService> create(
      Provider<ShowPushNotificationUseCase> mShowPushNotificationProvider,
      Provider<SavePushNotificationUseCase> mSavePushNotificationProvider,
      Provider<PushMessageViewModelsMapper> mViewModelsMapperProvider,
      Provider<ProfileRepository> mProfileRepositoryProvider) {
    return new PushMessageListenerService_MembersInjector(mShowPushNotificationProvider, mSavePushNotificationProvider, mViewModelsMapperProvider, mProfileRepositoryProvider);
  }

  /**
   * Plain assignments with no null check: whatever is passed, including null, replaces the
   * existing field.
   */
  public static void injectMProfileRepository(PushMessageListenerService instance,
      ProfileRepository mProfileRepository) {
    instance.mProfileRepository = mProfileRepository;
  }

  public static void injectMSavePushNotification(PushMessageListenerService instance,
      SavePushNotificationUseCase mSavePushNotification) {
    instance.mSavePushNotification = mSavePushNotification;
  }

  public static void injectMShowPushNotification(PushMessageListenerService instance,
      ShowPushNotificationUseCase mShowPushNotification) {
    instance.mShowPushNotification = mShowPushNotification;
  }

  public static void injectMViewModelsMapper(PushMessageListenerService instance,
      PushMessageViewModelsMapper mViewModelsMapper) {
    instance.mViewModelsMapper = mViewModelsMapper;
  }

  @Override
  public void injectMembers(PushMessageListenerService instance) {
    // Fields are set in the same order as the component's own injection: show, save, mapper, then
    // profile repository.
    injectMShowPushNotification(instance, mShowPushNotificationProvider.get());
    injectMSavePushNotification(instance, mSavePushNotificationProvider.get());
    injectMViewModelsMapper(instance, mViewModelsMapperProvider.get());
    injectMProfileRepository(instance, mProfileRepositoryProvider.get());
  }
}
