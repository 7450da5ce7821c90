/*
 * Holds the view and context passed in by the fragment and returns them unchanged to the provider
 * factories that read them.
 */
package com.quabenex.presentation.scene.challenges.list.mychallenges;

import android.content.Context;


public class ChallengesListModule {

  private final ChallengesListView view;
  private final Context context;

  ChallengesListModule(ChallengesListView view, Context context) {
    this.view = view;
    this.context = context;
  }

  Context context() {
    return context;
  }

  ChallengesListView view() {
    return view;
  }
}
