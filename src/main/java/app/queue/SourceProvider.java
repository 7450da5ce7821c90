/*
 * Exposes a raw RxJava Observable, obtained through getSource.
 */
package app.queue;

import io.reactivex.Observable;

public interface SourceProvider {
  Observable getSource();
}
