package X5;

import io.reactivex.Flowable;

import org.reactivestreams.Publisher;
import org.reactivestreams.Subscriber;

/**
 * Stands in for RxJava 2's Flowable under its shrunk name. It is an RxJava Flowable; each shrunk
 * operator hands on to the RxJava operator named beside it.
 */
public abstract class h_2<T> extends Flowable<T> {

  /** Views a Publisher as an h_2. */
  public static <T> h_2<T> wrap(Publisher<T> source) {
    if (source instanceof h_2) {
      return (h_2<T>) source;
    }
    Flowable<T> flowable = Flowable.fromPublisher(source);
    return new h_2<T>() {
      @Override
      protected void subscribeActual(Subscriber<? super T> subscriber) {
        flowable.subscribe(subscriber);
      }
    };
  }

  /** map */
  public final <R> h_2<R> F(io.reactivex.functions.Function<? super T, ? extends R> mapper) {
    return wrap(map(mapper));
  }

  /** doOnNext */
  public final h_2<T> t(io.reactivex.functions.Consumer<? super T> onNext) {
    return wrap(doOnNext(onNext));
  }

  /** distinctUntilChanged */
  public final h_2<T> m() {
    return wrap(distinctUntilChanged());
  }

  /** flatMap */
  public final <R> h_2<R> w(
      io.reactivex.functions.Function<? super T, ? extends Publisher<? extends R>> mapper) {
    return wrap(flatMap(mapper));
  }

  /** startWith */
  public final h_2<T> M(T first) {
    return wrap(startWith(first));
  }

  /** flatMapSingle */
  public final <R> h_2<R> A(
      io.reactivex.functions.Function<? super T, ? extends io.reactivex.SingleSource<? extends R>> mapper) {
    return wrap(flatMapSingle(mapper));
  }

  /** doOnError */
  public final h_2<T> r(io.reactivex.functions.Consumer<? super Throwable> onError) {
    return wrap(doOnError(onError));
  }

  /** retryWhen: the handler sees the errors as an h_2 */
  public final h_2<T> Q(io.reactivex.functions.Function<? super h_2<Throwable>, ? extends Publisher<?>> handler) {
    return wrap(retryWhen(errors -> handler.apply(wrap(errors))));
  }

  /** delay */
  public final h_2<T> k(long delay, java.util.concurrent.TimeUnit unit) {
    return wrap(delay(delay, unit));
  }

  /** doOnComplete */
  public final h_2<T> p(io.reactivex.functions.Action onComplete) {
    return wrap(doOnComplete(onComplete));
  }

  /** doOnComplete */
  public final h_2<T> o(io.reactivex.functions.Action onComplete) {
    return wrap(doOnComplete(onComplete));
  }

  /** ignoreElements */
  public final b_2 D() {
    return b_2.wrap(ignoreElements());
  }
}
