package com.quabenex.presentation.scene.training_program.list;

import O5.b_2;

import javax.inject.Provider;


public abstract class ModuleViewFactory implements Provider {
  public static TrainingProgramListView provideView(TrainingProgramListModule module) {
    // Fails instead of handing out a null view from the module.
    return b_2.d(module.getView());
  }
}
