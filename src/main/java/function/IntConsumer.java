/*
 * Callback that receives a single int value and returns nothing.
 */
package function;

public interface IntConsumer {
    void accept(int i);
}
