/*
 * Holds the view and Context that a StepsComponent is built from; the fragment creates one with
 * itself as the view.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;


import android.content.Context;

public class StepsModule {
  private final DescriptionItem view;
  private final Context context;

  StepsModule(final DescriptionItem view, final Context context)
  {
    this.view = view;
    this.context = context;
  }

  Context getContext() {
    return context;
  }

  DescriptionItem getView() {
    return view;
  }
}
