package foreground;

import app.provider.SingletonProvider;

/** The factory of the main-thread scheduler holder: the project's own SingletonProvider. */
public final class LinkedAccountsImpl_Factory {
  private LinkedAccountsImpl_Factory() {
  }

  public static SingletonProvider create() {
    return SingletonProvider.getInstance();
  }
}
