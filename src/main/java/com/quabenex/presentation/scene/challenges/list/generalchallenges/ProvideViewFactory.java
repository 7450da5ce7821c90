/*
 * Only the static helper is used; it returns the module's view, passed through Checks, when the
 * component builds the presenter.
 */
package com.quabenex.presentation.scene.challenges.list.generalchallenges;

import inject.Checks;

import javax.inject.Provider;


public abstract class ProvideViewFactory implements Provider<GeneralChallengesView> {

  public static GeneralChallengesView provideView(GeneralChallengesModule module) {
    return Checks.requireFromProvides(module.provideView());
  }
}
