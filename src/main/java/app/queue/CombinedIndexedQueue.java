package app.queue;

import app.model2.Subscription;

/**
 * An indexed queue that can also be treated as a subscription.
 */
public interface CombinedIndexedQueue extends IndexedQueue, Subscription {

}
