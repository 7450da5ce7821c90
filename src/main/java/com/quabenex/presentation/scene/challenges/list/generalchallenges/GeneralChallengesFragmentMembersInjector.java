/*
 * Static setters that write the fragment's package-private adapter and presenter fields; the
 * component calls them in order, adapter before presenter.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import dagger.MembersInjector;

public abstract class GeneralChallengesFragmentMembersInjector implements MembersInjector<GeneralChallengesListFragment> {

  public static void injectAdapter(GeneralChallengesListFragment instance,
      GeneralChallengesListAdapter adapter) {
    instance.adapter = adapter;
  }

  public static void injectPresenter(GeneralChallengesListFragment instance,
      GeneralChallengesListPresenter presenter) {
    instance.presenter = presenter;
  }
}
