/*
 * Static null checks used by the component and providers; each one returns its argument unchanged
 * or throws.
 */
package app.di3;

public abstract class Preconditions {
    public static <T> void checkBuilderRequirement(T object, Class<T> cls) {
        if (object == null) {
            // Uses the canonical name of the required type, so a missing module names that module
            // class.
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static <T> T checkInstance(T instance) {
        if (instance == null) {
            // Calling getClass on null throws a NullPointerException, so a null argument never
            // reaches the return.
            instance.getClass();
            return instance;
        }

        return instance;
    }

    public static <T> T checkComponentReturn(T object) {
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return object;
    }

    public static <T> T checkProvidedReturn(T object) {
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
