package reactive;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * The subscriptions a screen keeps: clear() ends them and keeps accepting new ones, dispose()
 * ends them for good. The work is RxJava's CompositeDisposable.
 */
public final class CompositeSubscription {
  private final CompositeDisposable disposables = new CompositeDisposable();

  public boolean add(Disposable subscription) {
    return disposables.add(subscription);
  }

  public void clear() {
    disposables.clear();
  }

  public void dispose() {
    disposables.dispose();
  }
}
