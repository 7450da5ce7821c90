/*
 * Returns the module's DescriptionItem view, passed through Checks.checkNotNullFromProvides, for
 * the presenter that StepsComponent builds.
 */
package com.quabenex.presentation.scene.training_program.detail.steps;


import inject.Checks;

import app.inject.Provider2;

public abstract class ViewFactory implements Provider2 {
  public static DescriptionItem provideView(StepsModule instance) {
    return (DescriptionItem) Checks.checkNotNullFromProvides(instance.getView());
  }
}
