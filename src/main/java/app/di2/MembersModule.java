/*
 * Wraps AppModule.provideLinkedAccountsFragmentMembers as a Provider2 of Members. Each get takes
 * an instance from the executor provider, passes it to the module and casts the result to Members.
 */
package app.di2;

import app.inject.Provider2;

import background.MembersImpl;

import members.Members;

import javax.inject.Provider;

/** Hands out the module's thread executor, built from the given executor provider. */
public final class MembersModule implements Provider2<Members> {
  private final AppModule module;
  private final Provider<MembersImpl> executorProvider;

  private MembersModule(AppModule module, Provider<MembersImpl> executorProvider) {
    this.module = module;
    this.executorProvider = executorProvider;
  }

  /**
   * Accepts a raw Provider and stores it unchecked as Provider<MembersImpl>.
   */
  public static MembersModule create(AppModule module, Provider executorProvider) {
    return new MembersModule(module, executorProvider);
  }

  @Override
  public Members get() {
    return (Members) module.provideLinkedAccountsFragmentMembers(executorProvider.get());
  }
}
