/*
 * Holds the fragment, as the view, and its context for the component's factories.
 * providePermissions casts the view to Fragment to build the M5.b_2 instance, so the view passed
 * in must be a Fragment.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import android.content.Context;

import androidx.fragment.app.Fragment;

public class ChallengeCompletedModule {

  private final ChallengeCompletedView view;

  private final Context context;

  ChallengeCompletedModule(ChallengeCompletedView view, Context context) {
    this.view = view;
    this.context = context;
  }

  Context provideContext() {
    return context;
  }

  ChallengeCompletedView provideView() {
    return view;
  }

  M5.b_2 providePermissions() {
    return new M5.b_2((Fragment) view);
  }
}
