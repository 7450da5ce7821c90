package X5;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.CompletableSource;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

/**
 * Stands in for RxJava 2's Completable under its shrunk name. It is an RxJava Completable; each
 * shrunk operator hands on to the RxJava operator named beside it.
 */
public abstract class b_2 extends Completable implements f {

  /** Views an RxJava Completable as a b_2. */
  public static b_2 wrap(CompletableSource source) {
    if (source instanceof b_2) {
      return (b_2) source;
    }
    Completable completable = Completable.wrap(source);
    return new b_2() {
      @Override
      protected void subscribeActual(CompletableObserver observer) {
        completable.subscribe(observer);
      }
    };
  }

  /** CompletableSource.subscribe under its shrunk name. */
  @Override
  public final void a(d_2 observer) {
    subscribe(new CompletableObserver() {
      @Override public void onSubscribe(io.reactivex.disposables.Disposable d) { observer.b(d); }
      @Override public void onComplete() { observer.a(); }
      @Override public void onError(Throwable e) { observer.onError(e); }
    });
  }

  /** complete */
  public static b_2 h() {
    return wrap(Completable.complete());
  }

  /** fromAction */
  public static b_2 o(Action action) {
    return wrap(Completable.fromAction(action));
  }

  /** mergeArray */
  public static b_2 s(CompletableSource... sources) {
    return wrap(Completable.mergeArray(sources));
  }

  /** merge */
  public static b_2 r(Iterable sources) {
    return wrap(Completable.merge(sources));
  }

  /** andThen a Completable */
  public final b_2 d(CompletableSource next) {
    return wrap(andThen(next));
  }

  /** andThen a Single */
  public final <T> t_2<T> d(SingleSource<T> next) {
    return t_2.wrap(andThen(next));
  }

  /** andThen a Single (the name app.query uses) */
  public final <T> t_2<T> f(SingleSource<T> next) {
    return t_2.wrap(andThen(next));
  }

  /** concatWith */
  public final b_2 u(CompletableSource next) {
    return wrap(concatWith(next));
  }

  /** toSingleDefault */
  public final <T> t_2<T> I(T value) {
    return t_2.wrap(toSingleDefault(value));
  }

  /** doOnComplete */
  public final b_2 l(Action onComplete) {
    return wrap(doOnComplete(onComplete));
  }

  /** doOnError */
  public final b_2 m(Consumer<? super Throwable> onError) {
    return wrap(doOnError(onError));
  }

  /** onErrorComplete */
  public final b_2 w() {
    return wrap(onErrorComplete());
  }

  /** subscribe(onComplete) */
  public final io.reactivex.disposables.Disposable B(Action onComplete) {
    return subscribe(onComplete);
  }

  /** subscribe */
  public final io.reactivex.disposables.Disposable A() {
    return subscribe();
  }

  /** subscribe(onComplete, onError) */
  public final io.reactivex.disposables.Disposable C(Action onComplete, Consumer<? super Throwable> onError) {
    return subscribe(onComplete, onError);
  }

  /** concat */
  public static b_2 t(Iterable sources) {
    return wrap(Completable.concat(sources));
  }

  /** toSingle */
  public final <T> t_2<T> H(java.util.concurrent.Callable<? extends T> supplier) {
    return t_2.wrap(toSingle(supplier));
  }

  /** subscribeOn */
  public final b_2 E(io.reactivex.Scheduler scheduler) {
    return wrap(subscribeOn(scheduler));
  }


  /** onErrorResumeNext: the function's Completable runs when this fails. */
  public final b_2 y(io.reactivex.functions.Function<? super Throwable, ? extends CompletableSource> fallback) {
    return wrap(onErrorResumeNext(fallback));
  }
}
