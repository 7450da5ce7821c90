/*
 * Gives an ActionUseCase a typed hook. execute(Object) casts the params to P and passes them to
 * buildUseCaseCompletable, so subclasses such as FavoriteLiveClassUseCase work with their own
 * param type.
 */
package usecase;


import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/** An ActionUseCase whose subclass names its params' type in buildUseCaseCompletable. */
public abstract class CompletableUseCase<P> extends ActionUseCase {
  protected CompletableUseCase(LinkedAccountsFragmentMembers threadExecutor,
      LinkedAccountsComponent postExecutionThread) {
    super(threadExecutor, postExecutionThread);
  }

  protected abstract Completable buildUseCaseCompletable(P params);

  @Override
  protected Completable execute(Object params) {
    // Because of erasure, this unchecked cast checks nothing here; a wrong type fails on entry to
    // the subclass override.
    return buildUseCaseCompletable((P) params);
  }
}
