package streams;

import org.reactivestreams.Subscription;

/**
 * Stands in for the Reactive Streams Subscription under a scrambled name: it is one (request(n),
 * cancel()), so RxJava's helpers take it as it is.
 */
public interface Sized extends Subscription {
}
