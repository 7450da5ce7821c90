/*
 * Supplies the module's Context as a provider: both get and the static provideContext read
 * CommentsModule.getContext and throw if it returns null.
 */
package app.comments;

import android.content.Context;

import dagger.internal.Preconditions;
import app.inject.Provider2;

public final class ContextProviderFactory implements Provider2<Context> {
  private final CommentsModule module;
  public ContextProviderFactory(CommentsModule module) {
    this.module = module;
  }
  @Override
  public Context get() {
    return provideContext(module);
  }
  public static ContextProviderFactory create(CommentsModule module) {
    return new ContextProviderFactory(module);
  }
  public static Context provideContext(CommentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.getContext());
  }
}
