/*
 * Maps alias names onto app.di3.Preconditions' checks for an instance, a component method's return
 * and a provides method's return, and adds a builder check that throws when a required value was
 * never set; aliases in one group behave alike.
 */
package inject;

import app.di3.Preconditions;

/**
 * The null checks the generated components make, under the names they call; the work is
 * app.di3.Preconditions'.
 */
public final class Checks {
  private Checks() {
  }

  /**
   * This and the next two are aliases of checkInstance.
   */
  public static <T> T checkNotNull(T value) {
    return Preconditions.checkInstance(value);
  }

  public static <T> T notNull(T value) {
    return Preconditions.checkInstance(value);
  }

  public static <T> T requireNonNull(T value) {
    return Preconditions.checkInstance(value);
  }

  /**
   * This and the next three are aliases of checkComponentReturn.
   */
  public static <T> T checkNotNullFromComponent(T value) {
    return Preconditions.checkComponentReturn(value);
  }

  public static <T> T notNullFromComponent(T value) {
    return Preconditions.checkComponentReturn(value);
  }

  public static <T> T requireFromComponent(T value) {
    return Preconditions.checkComponentReturn(value);
  }

  public static <T> T checkComponentValue(T value) {
    return Preconditions.checkComponentReturn(value);
  }

  /**
   * Both match Providers.checkNotNull.
   */
  public static <T> T checkNotNullFromProvides(T value) {
    return Preconditions.checkProvidedReturn(value);
  }

  public static <T> T requireFromProvides(T value) {
    return Preconditions.checkProvidedReturn(value);
  }

  /**
   * All four builder checks are the same: a null value throws IllegalStateException, so a missing
   * String reads "java.lang.String must be set".
   */
  public static void checkBuilderRequirement(Object value, Class<?> type) {
    if (value == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  public static void checkRequirement(Object value, Class<?> type) {
    if (value == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  public static void requireBuilderValue(Object value, Class<?> type) {
    if (value == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }

  public static void requireSet(Object value, Class<?> type) {
    if (value == null) {
      throw new IllegalStateException(type.getCanonicalName() + " must be set");
    }
  }
}
