/*
 * Test on an int value that returns true or false.
 */
package function;

public interface IntPredicate {
    boolean test(int obj);
}
