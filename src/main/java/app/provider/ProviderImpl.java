package app.provider;

import app.concurrent.LinkedAccountsComponent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Scheduler;

/**
 * Only supplies the thread scheduler: the main thread's, where use cases deliver their results.
 */
public class ProviderImpl implements LinkedAccountsComponent {

  /**
   * Package-private so that instances are made through SingletonProvider.newInstance.
   */
  ProviderImpl() {
  }

  @Override
  public Scheduler getScheduler() {
    return AndroidSchedulers.mainThread();
  }
}
