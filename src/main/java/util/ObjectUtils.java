package util;

import java.util.Arrays;
import java.util.Objects;

/** Equality and hashing that look into arrays, so that two argument arrays with equal items agree. */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    public static boolean areEqual(Object a, Object b) {
        return Objects.deepEquals(a, b);
    }

    public static int hash(Object... values) {
        return Arrays.deepHashCode(values);
    }
}
