/*
 * The provider itself is one shared instance, created on first use through the holder class. Each
 * get call, however, builds a new ProviderImpl.
 */
package app.provider;

import app.inject.Provider2;

public final class SingletonProvider implements Provider2 {

  public static SingletonProvider getInstance() {
    return Holder.INSTANCE;
  }

  public static ProviderImpl newInstance() {
    return new ProviderImpl();
  }

  @Override
  public ProviderImpl get() {
    return newInstance();
  }

  private static abstract class Holder {
    private static final SingletonProvider INSTANCE = new SingletonProvider();
  }
}
