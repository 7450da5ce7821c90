/*
 * Untyped queue contract: offer, poll, an emptiness check and clearing.
 */
package app.queue;

public interface Queue {
  void clear();
  boolean isEmpty();
  boolean offer(Object o);
  Object poll();
}
