package app.inject;

import javax.inject.Provider;

/**
 * Hands out an instance of T on each get(); the factories and the components' providers implement
 * it. It is a javax.inject.Provider, so dagger's helpers take it as it is.
 */
public interface Provider2<T> extends Provider<T> {
  @Override
  T get();
}
