package X5;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.functions.Action;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Function3;
import io.reactivex.functions.Function4;

/**
 * Stands in for RxJava 2's Single under its shrunk name. It is an RxJava Single; each shrunk
 * operator hands on to the RxJava operator named beside it.
 */
public abstract class t_2<T> extends Single<T> implements x_2<T> {

  /** Views an RxJava Single as a t_2. */
  public static <T> t_2<T> wrap(SingleSource<T> source) {
    if (source instanceof t_2) {
      return (t_2<T>) source;
    }
    Single<T> single = Single.wrap(source);
    return new t_2<T>() {
      @Override
      protected void subscribeActual(SingleObserver<? super T> observer) {
        single.subscribe(observer);
      }
    };
  }

  /** just */
  public static <T> t_2<T> q(T value) {
    return wrap(Single.just(value));
  }

  /** error */
  public static <T> t_2<T> j(Throwable error) {
    return wrap(Single.<T>error(error));
  }

  /** zip of two */
  public static <A, B, R> t_2<R> K(SingleSource<? extends A> a, SingleSource<? extends B> b,
      BiFunction<? super A, ? super B, ? extends R> zipper) {
    return wrap(Single.zip(a, b, zipper));
  }

  /** zip of three */
  public static <A, B, C, R> t_2<R> J(SingleSource<? extends A> a, SingleSource<? extends B> b,
      SingleSource<? extends C> c, Function3<? super A, ? super B, ? super C, ? extends R> zipper) {
    return wrap(Single.zip(a, b, c, zipper));
  }

  /** zip of four */
  public static <A, B, C, D, R> t_2<R> J(SingleSource<? extends A> a, SingleSource<? extends B> b,
      SingleSource<? extends C> c, SingleSource<? extends D> d,
      Function4<? super A, ? super B, ? super C, ? super D, ? extends R> zipper) {
    return wrap(Single.zip(a, b, c, d, zipper));
  }

  /** blockingGet */
  public final T d() {
    return blockingGet();
  }

  /** doOnSuccess */
  public final t_2<T> i(Consumer<? super T> onSuccess) {
    return wrap(doOnSuccess(onSuccess));
  }

  /** doOnError */
  public final t_2<T> h(Consumer<? super Throwable> onError) {
    return wrap(doOnError(onError));
  }

  /** doFinally */
  public final t_2<T> g(Action onFinally) {
    return wrap(doFinally(onFinally));
  }

  /** flatMap */
  public final <R> t_2<R> l(Function<? super T, ? extends SingleSource<? extends R>> mapper) {
    return wrap(flatMap(mapper));
  }

  /** flatMapCompletable */
  public final b_2 m(Function<? super T, ? extends CompletableSource> mapper) {
    return b_2.wrap(flatMapCompletable(mapper));
  }

  /** map */
  public final <R> t_2<R> r(Function<? super T, ? extends R> mapper) {
    return wrap(map(mapper));
  }

  /** onErrorResumeNext: the fallback runs when this fails. */
  public final t_2<T> t(SingleSource<? extends T> fallback) {
    return wrap(onErrorResumeNext(Single.wrap((SingleSource<T>) fallback)));
  }

  /** onErrorReturn: the function's value stands for the failure. */
  public final t_2<T> v(Function<? super Throwable, ? extends T> valueSupplier) {
    return wrap(onErrorReturn(e -> valueSupplier.apply(e)));
  }

  /** onErrorReturnItem */
  public final t_2<T> w(T item) {
    return wrap(onErrorReturnItem(item));
  }

  /** ignoreElement */
  public final b_2 E() {
    return b_2.wrap(ignoreElement());
  }

  /** ignoreElement (the older toCompletable) */
  public final b_2 p() {
    return b_2.wrap(ignoreElement());
  }

  /** toObservable */
  public final o_2<T> G() {
    return o_2.wrap(toObservable());
  }

  /** toFlowable */
  public final h_2<T> F() {
    return h_2.wrap(toFlowable());
  }

  /** subscribeWith */
  public final <E extends SingleObserver<? super T>> E D(E observer) {
    return subscribeWith(observer);
  }

  /** subscribe(onSuccess, onError) */
  public final io.reactivex.disposables.Disposable A(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
    return subscribe(onSuccess, onError);
  }

  /** subscribe(onSuccess) */
  /** subscribe() */
  public final io.reactivex.disposables.Disposable y() {
    return subscribe();
  }

  public final io.reactivex.disposables.Disposable z(Consumer<? super T> onSuccess) {
    return subscribe(onSuccess);
  }

  /** flatMapPublisher */
  public final <R> h_2<R> n(Function<? super T, ? extends org.reactivestreams.Publisher<? extends R>> mapper) {
    return h_2.wrap(flatMapPublisher(mapper));
  }

  /** onErrorResumeNext: the function's Single runs when this fails. */
  public final t_2<T> u(Function<? super Throwable, ? extends SingleSource<? extends T>> fallback) {
    return wrap(onErrorResumeNext(fallback));
  }
}
