/*
 * Like CombinedIndexedQueue, an IndexedQueue that is also a Subscription.
 */
package app.queue;

import org.reactivestreams.Subscription;

public interface CombinedQueue extends IndexedQueue, Subscription {

}
