package b6;

import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxJava 2's Disposable under its shrunk name: dispose() and e() (isDisposed).
 * Any RxJava Disposable is handed on through {@link #from}.
 */
public interface b_2 extends reactive.Subscription {
  default boolean e() {
    return isDisposed();
  }

  @Override
  default boolean isDisposed() {
    return e();
  }

  static b_2 from(Disposable d) {
    if (d instanceof b_2) {
      return (b_2) d;
    }
    return new b_2() {
      @Override public void dispose() { d.dispose(); }
      @Override public boolean e() { return d.isDisposed(); }
    };
  }
}
