package O5;

import app.di3.DoubleCheck;
import app.inject.Provider2;

/**
 * Stands in for dagger's DoubleCheck under its shrunk name: a(factory) memoizes the factory's
 * first instance. The work is the project's own app.di3.DoubleCheck.
 */
public final class a_2 {
  private a_2() {
  }

  public static Provider2 a(javax.inject.Provider delegate) {
    return DoubleCheck.provider(delegate);
  }
}
