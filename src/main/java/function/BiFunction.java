/*
 * Combines two objects into a single result object.
 */
package function;

public interface BiFunction {
    Object apply(Object obj1, Object obj2);
}
