/*
 * Supplies a LiveClassApiService. get pulls a Context from the upstream provider, and the static
 * provideWorkStore asks AppModule.provideWorkStore, which builds it through
 * ServiceFactory.createLiveClassApiService with the module's configuration, then applies
 * Preconditions.checkProvidedReturn. The factory stores no result.
 */
package app.di2;

import android.content.Context;

import app.di3.Preconditions;
import app.inject.Provider2;
import app.service.LiveClassApiService;

public final class WorkStoreProviderFactory implements Provider2 {
  private final AppModule module;

  private final Provider2 contextProvider;

  public WorkStoreProviderFactory(AppModule module, Provider2 contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  public static WorkStoreProviderFactory create(AppModule module,
      Provider2 contextProvider) {
    return new WorkStoreProviderFactory(module, contextProvider);
  }

  public static LiveClassApiService provideWorkStore(AppModule instance, Context context) {
    return Preconditions.checkProvidedReturn(instance.provideWorkStore(context));
  }

  @Override
  public LiveClassApiService get() {
    return provideWorkStore(module, (Context) contextProvider.get());
  }
}
