/*
 * Supplies an AnalyticsTracker. get pulls a FirebaseAnalyticsAdapter from the upstream provider
 * and passes it through the static provideAnalyticsLogger to AppModule.provideAnalyticsLogger,
 * then returns the result after Preconditions.checkProvidedReturn. The class stores no instance,
 * so each get repeats the upstream lookup and the module call.
 */
package app.di2;

import analytics.events.AnalyticsTracker;
import analytics.events.FirebaseAnalyticsAdapter;
import app.di3.Preconditions;
import app.inject.Provider2;

public final class AnalyticsLoggerProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 firebaseAnalyticsAdapterProvider;

  public AnalyticsLoggerProviderFactory(AppModule module,
      Provider2 firebaseAnalyticsAdapterProvider) {
    this.module = module;
    this.firebaseAnalyticsAdapterProvider = firebaseAnalyticsAdapterProvider;
  }

  public static AnalyticsLoggerProviderFactory create(AppModule module,
      Provider2 firebaseAnalyticsAdapterProvider) {
    return new AnalyticsLoggerProviderFactory(module, firebaseAnalyticsAdapterProvider);
  }

  public static AnalyticsTracker provideAnalyticsLogger(AppModule instance,
      FirebaseAnalyticsAdapter analyticsAdapter) {
    return Preconditions.checkProvidedReturn(instance.provideAnalyticsLogger(analyticsAdapter));
  }

  @Override
  public AnalyticsTracker get() {
    // The cast throws ClassCastException if the upstream provider yields another type.
    return provideAnalyticsLogger(module, (FirebaseAnalyticsAdapter) firebaseAnalyticsAdapterProvider.get());
  }
}
