/*
 * Redeclares Queue's poll returning Object and adds no other member.
 */
package app.queue;

public interface PollableQueue extends Queue {
  @Override
  Object poll();
}
