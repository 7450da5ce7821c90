/*
 * Maps an object to a primitive double value.
 */
package function;

public interface ToDoubleFunction {
    double applyAsDouble(Object obj);
}
