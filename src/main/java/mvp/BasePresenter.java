package mvp;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Keeps the subscriptions a presenter starts, so that dispose() (or destroy()) ends them all
 * when its screen goes away.
 */
public abstract class BasePresenter {
  private final CompositeDisposable disposables = new CompositeDisposable();

  protected void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }

  protected void addSubscription(Disposable disposable) {
    disposables.add(disposable);
  }

  public void dispose() {
    disposables.clear();
  }

  public void destroy() {
    dispose();
  }
}
