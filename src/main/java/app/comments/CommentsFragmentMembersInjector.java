/*
 * Static helper that sets the fragment's package-private presenter field; the abstract class
 * carries only this helper.
 */
package app.comments;

import dagger.MembersInjector;

public abstract class CommentsFragmentMembersInjector implements MembersInjector<TrainingCommentsFragment> {
  public static void injectPresenter(TrainingCommentsFragment instance, CommentsPresenter presenter) {
    instance.presenter = presenter;
  }
}
