/*
 * Combines the IndexedQueue contract with a Reactive Streams Subscription.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface CombinedIndexedQueue extends IndexedQueue, Subscription {

}
