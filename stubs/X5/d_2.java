package X5;

import io.reactivex.CompletableObserver;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxJava 2's CompletableObserver under its shrunk name: a() onComplete,
 * b(d) onSubscribe, onError.
 */
public interface d_2 extends CompletableObserver {
  void a();

  void b(b6.b_2 d);

  @Override
  default void onSubscribe(Disposable d) {
    b(b6.b_2.from(d));
  }

  @Override
  default void onComplete() {
    a();
  }
}
