/*
 * Produces an object on demand from no arguments.
 */
package function;

public interface Supplier {
    Object get();
}
