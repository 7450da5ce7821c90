package app.instantiator;

import java.lang.reflect.Constructor;

import sun.reflect.ReflectionFactory;

/**
 * Stands in for Objenesis's SunReflectionFactoryHelper under a scrambled name (Objenesis keeps it
 * package-private): hands on to the JDK's ReflectionFactory, as that helper does.
 */
public final class ReflectionHelper {
    private ReflectionHelper() {
    }

    /** A constructor that creates a type's instance while running only the given constructor. */
    @SuppressWarnings("unchecked")
    public static <T> Constructor<T> serializationConstructor(Class<T> type, Constructor<?> constructor) {
        return (Constructor<T>) ReflectionFactory.getReflectionFactory().newConstructorForSerialization(type, constructor);
    }
}
