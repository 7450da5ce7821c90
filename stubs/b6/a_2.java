package b6;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Stands in for RxJava 2's CompositeDisposable under its shrunk name: b(d) adds, dispose() disposes
 * all; the work is RxJava's.
 */
public final class a_2 implements b_2 {
  private final CompositeDisposable disposables = new CompositeDisposable();

  /** add */
  public boolean b(Disposable d) {
    return disposables.add(d);
  }

  @Override
  public void dispose() {
    disposables.dispose();
  }

  @Override
  public boolean e() {
    return disposables.isDisposed();
  }
}
