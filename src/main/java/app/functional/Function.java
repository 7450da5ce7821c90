/*
 * A single-method mapping from one untyped object to another.
 */
package app.functional;

public interface Function {
    Object apply(Object target);
}
