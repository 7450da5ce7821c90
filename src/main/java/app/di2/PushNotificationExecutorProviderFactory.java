/*
 * Adapts AppModule.providePushNotificationExecutor to Provider2. Each get asks repositoryProvider
 * for a PushNotificationRepository, casts it and passes it with the module to the static
 * providePushNotificationExecutor, whose result goes through Preconditions.checkProvidedReturn.
 * Nothing is cached, so every get asks the module again.
 */
package app.di2;

import app.data.PushNotificationRepository;
import app.di3.Preconditions;
import app.inject.Provider2;
import app.model.PushNotificationExecutor;

/**
 * Produces a PushNotificationExecutor through the module's providePushNotificationExecutor, called again on every get.
 */
public final class PushNotificationExecutorProviderFactory implements Provider2 {
  private final AppModule module;

  /**
   * Untyped Provider2; get casts its value to PushNotificationRepository, so a mismatch shows up
   * there as ClassCastException.
   */
  private final Provider2 repositoryProvider;

  public PushNotificationExecutorProviderFactory(AppModule module, Provider2 repositoryProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
  }

  public static PushNotificationExecutorProviderFactory create(AppModule module, Provider2 repositoryProvider) {
    return new PushNotificationExecutorProviderFactory(module, repositoryProvider);
  }

  public static PushNotificationExecutor providePushNotificationExecutor(AppModule instance, PushNotificationRepository repository) {
    return Preconditions.checkProvidedReturn(instance.providePushNotificationExecutor(repository));
  }

  @Override
  public PushNotificationExecutor get() {
    return providePushNotificationExecutor(module, (PushNotificationRepository) repositoryProvider.get());
  }
}
