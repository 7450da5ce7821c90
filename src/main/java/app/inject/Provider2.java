package app.inject;

/**
 * Hands out an instance of T on each get(); the factories and the components' providers implement
 * it. It is the shrunk P6.a_2 (javax.inject.Provider), so dagger's helpers take it as it is.
 */
public interface Provider2<T> extends P6.a_2<T> {
  @Override
  T get();
}
