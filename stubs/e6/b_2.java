package e6;

import io.reactivex.disposables.Disposable;
import io.reactivex.internal.disposables.DisposableHelper;

import java.util.concurrent.atomic.AtomicReference;

/** Stands in for RxJava 2's DisposableHelper under its shrunk name; hands on to RxJava's. */
public final class b_2 {
  private b_2() {
  }

  /** dispose: disposes what the field holds and marks the field disposed. */
  public static boolean a(AtomicReference<Disposable> field) {
    return DisposableHelper.dispose(field);
  }

  /** isDisposed. */
  public static boolean b(Disposable d) {
    return DisposableHelper.isDisposed(d);
  }

  /** replace: puts d in the field (disposed at once when the field is already disposed). */
  public static boolean c(AtomicReference<Disposable> field, Disposable d) {
    return DisposableHelper.replace(field, d);
  }
}
