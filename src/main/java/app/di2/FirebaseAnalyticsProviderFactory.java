/*
 * Supplies the FirebaseAnalytics instance. get pulls a Context from the upstream provider, and the
 * static provideFirebaseAnalytics asks AppModule.provideFirebaseAnalytics, which calls
 * FirebaseAnalytics.getInstance on it, then applies Preconditions.checkProvidedReturn. The factory
 * keeps no instance of its own, so any reuse comes from getInstance.
 */
package app.di2;

import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class FirebaseAnalyticsProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public FirebaseAnalyticsProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static FirebaseAnalyticsProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new FirebaseAnalyticsProviderFactory(module, contextProvider);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideFirebaseAnalytics(context));
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module, (Context) contextProvider.get());
  }
}
