package app.queue;

import streams.Sized;

/**
 * An indexed queue that can also be treated as a subscription.
 */
public interface CombinedIndexedQueue extends IndexedQueue, Sized {

}
