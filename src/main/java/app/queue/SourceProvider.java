package app.queue;

import reactive.EventStream;

public interface SourceProvider {
  /**
   * Exposes the underlying event stream.
   */
  EventStream getSource();
}
