/*
 * A single-method source of an untyped object.
 */
package app.functional;

public interface Supplier {
    Object get();
}
