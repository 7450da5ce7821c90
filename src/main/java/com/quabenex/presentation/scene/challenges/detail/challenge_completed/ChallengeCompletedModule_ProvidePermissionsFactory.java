/*
 * Adapts ChallengeCompletedModule.providePermissions to a Provider. The component wraps it in
 * DoubleCheck.provider, so the M5.b_2 instance built from the fragment is made once per component.
 */
package com.quabenex.presentation.scene.challenges.detail.challenge_completed;

import javax.inject.Provider;
import app.di3.Preconditions;

public final class ChallengeCompletedModule_ProvidePermissionsFactory
  implements Provider {
  private final ChallengeCompletedModule module;

  public ChallengeCompletedModule_ProvidePermissionsFactory(ChallengeCompletedModule module) {
    this.module = module;
  }

  /**
   * Called without that wrapper, each get would build a new M5.b_2 around the fragment.
   */
  @Override
  public M5.b_2 get() {
    return providePermissions(module);
  }

  public static ChallengeCompletedModule_ProvidePermissionsFactory create(ChallengeCompletedModule module) {
    return new ChallengeCompletedModule_ProvidePermissionsFactory(module);
  }

  public static M5.b_2 providePermissions(ChallengeCompletedModule instance) {
    return (M5.b_2) Preconditions.checkProvidedReturn(instance.providePermissions());
  }
}
