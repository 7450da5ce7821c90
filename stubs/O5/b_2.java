package O5;

import app.di3.Preconditions;

/**
 * Stands in for dagger's Preconditions under its shrunk name; the work is the project's own
 * app.di3.Preconditions.
 */
public final class b_2 {
  private b_2() {
  }

  /** checkBuilderRequirement */
  public static <T> void a(T requirement, Class<T> type) {
    Preconditions.checkBuilderRequirement(requirement, type);
  }

  /** checkNotNull */
  public static <T> T b(T reference) {
    return Preconditions.checkInstance(reference);
  }

  /** checkNotNullFromComponent */
  public static <T> T c(T reference) {
    return Preconditions.checkComponentReturn(reference);
  }

  /** checkNotNullFromProvides */
  public static <T> T d(T reference) {
    return Preconditions.checkProvidedReturn(reference);
  }
}
