package X5;

/**
 * Stands in for RxJava 2's Flowable under this name; it is the shrunk h_2, with create(source,
 * strategy) handing on to io.reactivex.Flowable.create.
 */
public abstract class Flowable<T> extends h_2<T> {

  /** The emitting code given to create. */
  public interface OnSubscribe<T> {
    void subscribe(FlowableEmitter<T> emitter) throws Exception;
  }

  public static <T> Flowable<T> create(OnSubscribe<T> source, BackpressureStrategy strategy) {
    io.reactivex.Flowable<T> flowable = io.reactivex.Flowable.create(
        e -> source.subscribe(new FlowableEmitter<>(e)), strategy.rx());
    return new Flowable<T>() {
      @Override
      protected void subscribeActual(org.reactivestreams.Subscriber<? super T> subscriber) {
        flowable.subscribe(subscriber);
      }
    };
  }
}
