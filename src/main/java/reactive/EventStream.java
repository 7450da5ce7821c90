package reactive;

import io.reactivex.Observable;

/**
 * A stream of UI and domain events: an RxJava Observable that the relays are, so
 * a relay can be handed out as the stream its listeners subscribe to.
 */
public abstract class EventStream<T> extends Observable<T> {
}
