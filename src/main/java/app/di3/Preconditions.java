package app.di3;

public abstract class Preconditions {
    /**
     * For builders. Throws IllegalStateException naming the class that was not set.
     */
    public static void checkBuilderRequirement(Object object, Class cls) {
        if (object == null) {
            throw new IllegalStateException(cls.getCanonicalName() + " must be set");
        }
    }

    public static Object checkInstance(Object instance) {
        // A null argument throws NullPointerException from the getClass call. Otherwise the same
        // object comes back.
        if (instance == null) {
            instance.getClass();
            return instance;
        }

        return instance;
    }

    public static Object checkComponentReturn(Object object) {
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable component method");
        }
        return object;
    }

    public static Object checkProvidedReturn(Object object) {
        if (object == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return object;
    }
}
