/*
 * Supplies the Context held by a TrainingProgramListModule, either through a Provider instance
 * made by create or through the static provideContext.
 */
package com.quabenex.presentation.scene.training_program.list;

import app.di3.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ModuleContextFactory implements Provider {
  private final TrainingProgramListModule module;

  public ModuleContextFactory(TrainingProgramListModule module) {
    this.module = module;
  }

  public static ModuleContextFactory create(TrainingProgramListModule module) {
    return new ModuleContextFactory(module);
  }

  /**
   * Each get call reads the module again and passes the value through
   * Preconditions.checkProvidedReturn.
   */
  public static Context provideContext(TrainingProgramListModule module) {
    return Preconditions.checkProvidedReturn(module.getContext());
  }

  @Override
  public Context get() {
    return provideContext(module);
  }
}
