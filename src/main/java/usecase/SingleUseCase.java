package usecase;


import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

/**
 * A use case that answers once. A subclass builds its Single in execute(Object) or in
 * buildUseCaseSingle(P); callers run it through the public execute(params) (or run(params)),
 * which subscribes on the thread executor and delivers the result and the error on the
 * post-execution thread's scheduler.
 */
public abstract class SingleUseCase<P, R> {
  private final LinkedAccountsFragmentMembers threadExecutor;
  private final LinkedAccountsComponent postExecutionThread;

  protected SingleUseCase(LinkedAccountsFragmentMembers threadExecutor,
      LinkedAccountsComponent postExecutionThread) {
    this.threadExecutor = threadExecutor;
    this.postExecutionThread = postExecutionThread;
  }

  /** Builds the Single for the params; by default through buildUseCaseSingle. */
  protected Single execute(Object params) {
    return buildUseCaseSingle((P) params);
  }

  /** Builds the Single for the params, for subclasses that name the params' type. */
  protected Single<R> buildUseCaseSingle(P params) {
    throw new UnsupportedOperationException(getClass().getName() + " builds no Single");
  }

  /** The use case's Single for the params, unscheduled (to combine inside another use case). */
  public Single<R> build(P params) {
    return Single.wrap(execute((Object) params));
  }

  /** Runs the use case for the params (null or one value) off the calling thread. */
  public Single<R> execute(Object... params) {
    Single<R> single = execute(params == null || params.length == 0 ? null : params[0]);
    return Single.wrap(single.subscribeOn(Schedulers.from(threadExecutor))
        .observeOn(postExecutionThread.getScheduler()));
  }

  /** The same as execute(params). */
  public Single<R> run(Object params) {
    return execute(new Object[] {params});
  }
}
