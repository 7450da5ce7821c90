package reactive;

import io.reactivex.Observer;

import io.reactivex.ObservableSource;

/**
 * Hands an Observable chain (a click stream mapped to what the screen reports) out as the
 * EventStream a view contract returns; each subscriber subscribes to the chain itself.
 */
public final class EventStreams {

  private EventStreams() {
  }

  public static <T> EventStream<T> of(ObservableSource<T> source) {
    return new EventStream<T>() {
      @Override
      protected void subscribeActual(Observer<? super T> observer) {
        source.subscribe(observer);
      }
    };
  }
}
