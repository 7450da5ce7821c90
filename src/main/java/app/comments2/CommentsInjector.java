/*
 * Static hook that assigns a presenter to the fragment's package-private field during injection.
 */
package app.comments2;

import dagger.MembersInjector;

public abstract class CommentsInjector implements MembersInjector {
  public static void injectPresenter(CommentsFragment2 instance, CommentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
