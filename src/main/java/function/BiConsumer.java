/*
 * Callback that takes two objects and returns nothing.
 */
package function;

public interface BiConsumer {
    void accept(Object obj1, Object obj2);
}
