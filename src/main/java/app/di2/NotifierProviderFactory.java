/*
 * Supplies the NotificationDisplayer binding. get obtains a NotificationController from the
 * upstream provider, and the static provideNotifier hands it to AppModule.provideNotifier, which
 * returns the controller itself, followed by Preconditions.checkProvidedReturn. Nothing is stored
 * here, so whether callers share a controller depends on the upstream provider.
 */
package app.di2;

import app.contract.NotificationDisplayer;
import app.di3.Preconditions;
import app.inject.Provider2;
import com.quabenex.device.controller.NotificationController;

public final class NotifierProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 notificationControllerProvider;

  public NotifierProviderFactory(AppModule module, Provider2 notificationControllerProvider) {
    this.module = module;
    this.notificationControllerProvider = notificationControllerProvider;
  }

  public static NotifierProviderFactory create(AppModule module,
      Provider2 notificationControllerProvider) {
    return new NotifierProviderFactory(module, notificationControllerProvider);
  }

  public static NotificationDisplayer provideNotifier(AppModule instance,
      NotificationController controller) {
    return Preconditions.checkProvidedReturn(instance.provideNotifier(controller));
  }

  @Override
  public NotificationDisplayer get() {
    return provideNotifier(module, (NotificationController) notificationControllerProvider.get());
  }
}
