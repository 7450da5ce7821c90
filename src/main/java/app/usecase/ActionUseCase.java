package app.usecase;


import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;

/**
 * A use case that completes without a value. A subclass builds its Completable in
 * execute(Object); callers run it through the public execute(params) (or run(params)), which
 * subscribes on the thread executor and delivers completion and the error on the
 * post-execution thread's scheduler.
 */
public abstract class ActionUseCase {
  private final LinkedAccountsFragmentMembers threadExecutor;
  private final LinkedAccountsComponent postExecutionThread;

  protected ActionUseCase(LinkedAccountsFragmentMembers threadExecutor,
      LinkedAccountsComponent postExecutionThread) {
    this.threadExecutor = threadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  /** Builds the Completable for the params. */
  protected abstract Completable execute(Object params);

  /** The use case's Completable for the params, unscheduled (to combine inside another use case). */
  public Completable build(Object params) {
    return Completable.wrap(execute(params));
  }

  /** Runs the use case for the params (null or one value) off the calling thread. */
  public Completable execute(Object... params) {
    Completable completable = execute(params == null || params.length == 0 ? null : params[0]);
    return Completable.wrap(completable.subscribeOn(Schedulers.from(threadExecutor))
        .observeOn(postExecutionThread.getScheduler()));
  }

  /** The same as execute(params). */
  public Completable run(Object params) {
    return execute(new Object[] {params});
  }
}
