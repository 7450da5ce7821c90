/*
 * Static helper that returns the module's view and throws if the module holds null.
 */
package app.comments;

import dagger.internal.Preconditions;
import app.inject.Provider2;

public abstract class ViewProviderFactory implements Provider2<CommentsView> {
  public static CommentsView provideView(CommentsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideView());
  }
}
