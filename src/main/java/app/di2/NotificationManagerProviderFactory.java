/*
 * Supplies the system NotificationManager. get pulls a Context from the upstream provider, and the
 * static provideNotificationManager asks AppModule.provideNotificationManager, which looks up the
 * notification system service and casts it, then applies Preconditions.checkProvidedReturn. The
 * upstream provider decides which Context the lookup runs on.
 */
package app.di2;

import android.app.NotificationManager;
import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;

public final class NotificationManagerProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public NotificationManagerProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static NotificationManagerProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new NotificationManagerProviderFactory(module, contextProvider);
  }

  public static NotificationManager provideNotificationManager(AppModule instance,
      Context context) {
    return Preconditions.checkProvidedReturn(instance.provideNotificationManager(context));
  }

  @Override
  public NotificationManager get() {
    return provideNotificationManager(module, (Context) contextProvider.get());
  }
}
