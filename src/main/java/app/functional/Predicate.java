/*
 * A single-method boolean test over an untyped object.
 */
package app.functional;

public interface Predicate {
    boolean test(Object target);
}
