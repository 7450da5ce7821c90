/*
 * Callback that takes one object and returns nothing.
 */
package function;

public interface Consumer {
    void accept(Object obj);
}
