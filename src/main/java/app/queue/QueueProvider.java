/*
 * Exposes a raw RxJava Flowable, obtained through getQueue.
 */
package app.queue;

import io.reactivex.Flowable;

public interface QueueProvider {
  Flowable getQueue();
}
