package app.queue;

import app.common.Sized;

/**
 * Joins indexed access with a size query.
 */
public interface CombinedQueue extends IndexedQueue, Sized {

}
