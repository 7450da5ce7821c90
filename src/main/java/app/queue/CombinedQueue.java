package app.queue;

import streams.Sized;

/**
 * Joins indexed access with a size query.
 */
public interface CombinedQueue extends IndexedQueue, Sized {

}
