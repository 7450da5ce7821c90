package X5;

import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.Scheduler;
import io.reactivex.SingleSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

/**
 * Stands in for RxJava 2's Observable under its shrunk name. It is an RxJava Observable whose
 * subscribeActual is Z(observer); each shrunk operator hands on to the RxJava operator named
 * beside it.
 */
public abstract class o_2<T> extends Observable<T> implements p_2<T> {

  /** subscribeActual under its shrunk name. */
  protected abstract void Z(r_2<? super T> observer);

  @Override
  protected final void subscribeActual(Observer<? super T> observer) {
    Z(observer instanceof r_2 ? (r_2<? super T>) observer : new r_2<T>() {
      @Override public void a() { observer.onComplete(); }
      @Override public void b(io.reactivex.disposables.Disposable d) { observer.onSubscribe(d); }
      @Override public void c(T value) { observer.onNext(value); }
      @Override public void onError(Throwable e) { observer.onError(e); }
    });
  }

  /** ObservableSource.subscribe under its shrunk name. */
  @Override
  public final void d(r_2<? super T> observer) {
    subscribe(observer);
  }

  /** Views an RxJava Observable as an o_2. */
  public static <T> o_2<T> wrap(ObservableSource<T> source) {
    if (source instanceof o_2) {
      return (o_2<T>) source;
    }
    Observable<T> observable = Observable.wrap(source);
    return new o_2<T>() {
      @Override
      protected void Z(r_2<? super T> observer) {
        observable.subscribe(observer);
      }
    };
  }

  /** empty */
  public static <T> o_2<T> r() {
    return wrap(Observable.<T>empty());
  }

  /** interval */
  public static o_2<Long> H(long period, TimeUnit unit) {
    return wrap(Observable.interval(period, unit));
  }

  /** intervalRange */
  public static o_2<Long> I(long start, long count, long initialDelay, long period, TimeUnit unit) {
    return wrap(Observable.intervalRange(start, count, initialDelay, period, unit));
  }

  /** timer */
  public static o_2<Long> d0(long delay, TimeUnit unit) {
    return wrap(Observable.timer(delay, unit));
  }

  /** merge of two */
  public static <T> o_2<T> M(ObservableSource<? extends T> a, ObservableSource<? extends T> b) {
    return wrap(Observable.merge(a, b));
  }

  /** observeOn */
  public final o_2<T> O(Scheduler scheduler) {
    return wrap(observeOn(scheduler));
  }

  /** subscribeOn */
  public final o_2<T> a0(Scheduler scheduler) {
    return wrap(subscribeOn(scheduler));
  }

  /** singleOrError: app.query's lookups declare the one row as their item */
  public final t_2<T> R() {
    return t_2.wrap(singleOrError());
  }

  /** firstOrError */
  public final t_2<T> T() {
    return t_2.wrap(firstOrError());
  }

  /** map */
  public final <R> o_2<R> L(Function<? super T, ? extends R> mapper) {
    return wrap(map(mapper));
  }

  /** doOnNext */
  public final o_2<T> p(Consumer<? super T> onNext) {
    return wrap(doOnNext(onNext));
  }

  /** flatMap */
  public final <R> o_2<R> u(Function<? super T, ? extends ObservableSource<? extends R>> mapper) {
    return wrap(flatMap(mapper));
  }

  /** flatMapSingle */
  public final <R> o_2<R> A(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
    return wrap(flatMapSingle(mapper));
  }

  /** flatMapCompletable */
  public final b_2 y(Function<? super T, ? extends CompletableSource> mapper) {
    return b_2.wrap(flatMapCompletable(mapper));
  }

  /** subscribe */
  public final io.reactivex.disposables.Disposable U() {
    return subscribe();
  }

  /** subscribe(onNext) */
  public final io.reactivex.disposables.Disposable V(Consumer<? super T> onNext) {
    return subscribe(onNext);
  }

  /** subscribe(onNext, onError) */
  public final io.reactivex.disposables.Disposable W(Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
    return subscribe(onNext, onError);
  }

  /** doOnError */
  public final o_2<T> o(Consumer<? super Throwable> onError) {
    return wrap(doOnError(onError));
  }

  /** retry */
  public final o_2<T> Q() {
    return wrap(retry());
  }

  /** filter */
  public final o_2<T> s(io.reactivex.functions.Predicate<? super T> predicate) {
    return wrap(filter(predicate));
  }

  /** distinctUntilChanged */
  public final o_2<T> k() {
    return wrap(distinctUntilChanged());
  }

  /** doOnTerminate */
  public final o_2<T> m(io.reactivex.functions.Action onTerminate) {
    return wrap(doOnTerminate(onTerminate));
  }

  /** firstOrError */
  public final t_2<T> t() {
    return t_2.wrap(firstOrError());
  }

  /** subscribe(onNext, onError, onComplete) */
  public final io.reactivex.disposables.Disposable X(Consumer<? super T> onNext, Consumer<? super Throwable> onError,
      io.reactivex.functions.Action onComplete) {
    return subscribe(onNext, onError, onComplete);
  }
}
