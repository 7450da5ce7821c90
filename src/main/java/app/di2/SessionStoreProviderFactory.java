/*
 * Supplies a ChallengeApiService. get pulls a Context from the upstream provider, and the static
 * provideSessionStore asks AppModule.provideSessionStore, which builds the service through
 * ServiceFactory with the module's configuration, then applies Preconditions.checkProvidedReturn.
 * The factory stores no result.
 */
package app.di2;

import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;
import app.service.ChallengeApiService;

public final class SessionStoreProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public SessionStoreProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static SessionStoreProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new SessionStoreProviderFactory(module, contextProvider);
  }

  public static ChallengeApiService provideSessionStore(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideSessionStore(context));
  }

  @Override
  public ChallengeApiService get() {
    return provideSessionStore(module, (Context) contextProvider.get());
  }
}
