package X5;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxJava 2's Observer under its shrunk name: a() onComplete, b(d) onSubscribe,
 * c(v) onNext, onError. Being an RxJava Observer, it subscribes to RxJava sources as it is.
 */
public interface r_2<T> extends Observer<T> {
  void a();

  void b(Disposable d);

  void c(T value);

  @Override
  default void onSubscribe(Disposable d) {
    b(d);
  }

  @Override
  default void onNext(T value) {
    c(value);
  }

  @Override
  default void onComplete() {
    a();
  }
}
