/*
 * Extends Queue with a method that maps one int to another.
 */
package app.queue;

public interface IndexedQueue extends Queue {
  int apply(int data);
}
