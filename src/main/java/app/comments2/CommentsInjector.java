package app.comments2;

import N5.a_2;

public abstract class CommentsInjector implements a_2 {
  /**
   * Assigns the package-private presenter field directly on the fragment.
   */
  public static void injectPresenter(CommentsFragment2 instance, CommentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
