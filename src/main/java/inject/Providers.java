package inject;

import app.di3.Preconditions;

/** Checks on what a provider hands out; the work is app.di3.Preconditions'. */
public final class Providers {
  private Providers() {
  }

  /** Returns the provided value, which a non-@Nullable provide method may not leave null. */
  public static <T> T checkNotNull(T value) {
    return Preconditions.checkProvidedReturn(value);
  }
}
