package reactive;


import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.functions.Action;

/**
 * A command that completes without a value: an RxJava Completable.
 */
public abstract class ActionBuilder extends Completable {

  /** Runs the command, fire and forget (analytics events: a failure is not the caller's). */
  public void send() {
    subscribe(() -> { }, error -> { });
  }

  /** Views an RxJava Completable as an ActionBuilder. */
  public static ActionBuilder from(CompletableSource source) {
    if (source instanceof ActionBuilder) {
      return (ActionBuilder) source;
    }
    return new ActionBuilder() {
      @Override
      protected void subscribeActual(CompletableObserver observer) {
        source.subscribe(observer);
      }
    };
  }

  public static ActionBuilder complete() {
    return from(Completable.complete());
  }

  public static ActionBuilder fromAction(Action action) {
    return from(Completable.fromAction(action));
  }

  public static ActionBuilder mergeArray(CompletableSource... sources) {
    return from(Completable.mergeArray(sources));
  }

  public static ActionBuilder merge(Iterable<? extends CompletableSource> sources) {
    return from(Completable.merge(sources));
  }
}
