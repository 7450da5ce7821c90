/*
 * Supplies a FirebaseAnalyticsAdapter. get takes a FirebaseAnalytics from the upstream provider,
 * and the static provideAnalyticsTracker hands it to AppModule.provideAnalyticsTracker and passes
 * the result through Preconditions.checkProvidedReturn. The static method can also be called
 * directly with a module and an analytics instance.
 */
package app.di2;

import analytics.events.FirebaseAnalyticsAdapter;
import app.di3.Preconditions;
import app.inject.Provider2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsTrackerProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 firebaseAnalyticsProvider;

  public AnalyticsTrackerProviderFactory(AppModule module,
      Provider2 firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  public static AnalyticsTrackerProviderFactory create(AppModule module,
      Provider2 firebaseAnalyticsProvider) {
    return new AnalyticsTrackerProviderFactory(module, firebaseAnalyticsProvider);
  }

  public static FirebaseAnalyticsAdapter provideAnalyticsTracker(AppModule instance,
      FirebaseAnalytics analytics) {
    return Preconditions.checkProvidedReturn(instance.provideAnalyticsTracker(analytics));
  }

  @Override
  public FirebaseAnalyticsAdapter get() {
    // Nothing is cached here, and the module builds a new adapter on each call.
    return provideAnalyticsTracker(module, (FirebaseAnalytics) firebaseAnalyticsProvider.get());
  }
}
