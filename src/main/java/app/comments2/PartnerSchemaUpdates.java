package app.comments2;

import android.content.Context;

import app.inject.Provider2;

import dagger.internal.Preconditions;

/**
 * The comments module's context provider, under the name DaggerCommentsComponent calls it by;
 * the component wraps it so that one Context serves the component's lifetime.
 */
public final class PartnerSchemaUpdates implements Provider2<Context> {
  private final CommentsModule module;

  public PartnerSchemaUpdates(CommentsModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNullFromProvides(module.context());
  }

  public static PartnerSchemaUpdates create(CommentsModule module) {
    return new PartnerSchemaUpdates(module);
  }
}
