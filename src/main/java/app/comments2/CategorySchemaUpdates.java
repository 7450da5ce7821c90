package app.comments2;

import app.inject.Provider2;

import dagger.internal.Preconditions;

/**
 * The comments module's view provider, under the name DaggerCommentsComponent calls it by.
 */
public abstract class CategorySchemaUpdates implements Provider2<CommentsView> {
  public static CommentsView provideView(CommentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.view());
  }
}
