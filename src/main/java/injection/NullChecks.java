/*
 * One name per Preconditions check, matching inject.Checks' aliases; checkBuilderRequirement
 * throws IllegalStateException with the type's canonical name when a required builder value is
 * null, and does nothing otherwise.
 */
package injection;

import app.di3.Preconditions;

/** The null checks some generated components make under these names; as inject.Checks. */
public final class NullChecks {
  private NullChecks() {
  }

  public static <T> T checkNotNull(T value) {
    return Preconditions.checkInstance(value);
  }

  public static <T> T checkFromComponent(T value) {
    return Preconditions.checkComponentReturn(value);
  }

  public static <T> T checkFromProvides(T value) {
    return Preconditions.checkProvidedReturn(value);
  }

  public static void checkBuilderRequirement(Object value, Class<?> type) {
    if (value == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }
}
