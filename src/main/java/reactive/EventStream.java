package reactive;

import X5.o_2;

/**
 * A stream of UI and domain events: an RxJava Observable (the shrunk o_2) that the relays are, so
 * a relay can be handed out as the stream its listeners subscribe to.
 */
public abstract class EventStream<T> extends o_2<T> {
}
