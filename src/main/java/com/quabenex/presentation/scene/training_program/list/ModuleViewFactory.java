/*
 * Exposes a static lookup of the screen's view from the module; the component calls provideView
 * directly when it builds the presenter.
 */
package com.quabenex.presentation.scene.training_program.list;

import app.di3.Preconditions;

import javax.inject.Provider;


public abstract class ModuleViewFactory implements Provider {
  public static TrainingProgramListView provideView(TrainingProgramListModule module) {
    return Preconditions.checkProvidedReturn(module.getView());
  }
}
