package X5;

/**
 * Stands in for RxJava 2's FlowableEmitter under this name: c(v) onNext, a() onComplete, onError,
 * isCancelled; each hands on to the RxJava emitter.
 */
public final class FlowableEmitter<T> {
  private final io.reactivex.FlowableEmitter<T> emitter;

  FlowableEmitter(io.reactivex.FlowableEmitter<T> emitter) {
    this.emitter = emitter;
  }

  public void c(T value) {
    emitter.onNext(value);
  }

  public void a() {
    emitter.onComplete();
  }

  public void onError(Throwable error) {
    emitter.onError(error);
  }

  public boolean isCancelled() {
    return emitter.isCancelled();
  }
}
