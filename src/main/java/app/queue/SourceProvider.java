package app.queue;

import app.reactive.EventStream;

public interface SourceProvider {
  /**
   * Exposes the underlying event stream.
   */
  EventStream getSource();
}
