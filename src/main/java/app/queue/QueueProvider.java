package app.queue;

import app.reactive.Flowable;

public interface QueueProvider {
  /**
   * Exposes the queue as a Flowable.
   */
  Flowable getQueue();
}
