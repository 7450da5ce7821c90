/*
 * Callback that takes an int and an object and returns nothing.
 */
package function;

public interface IntObjConsumer {
    void accept(int i, Object obj1);
}
