package t6;

import io.reactivex.observers.DisposableSingleObserver;

/**
 * Stands in for RxJava 2's DisposableSingleObserver under its shrunk name: onSuccess and onError
 * as RxJava names them, and it is a b6.b_2 disposable.
 */
public abstract class a_2<T> extends DisposableSingleObserver<T> implements b6.b_2 {
  @Override
  public boolean e() {
    return isDisposed();
  }
}
