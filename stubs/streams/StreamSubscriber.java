package streams;

/**
 * Stands in for the Reactive Streams Subscriber under a scrambled name: the receiver of a
 * subscription (Sized), its items, and its error or completion.
 */
public interface StreamSubscriber {
    void onSubscribe(Sized s);

    void onNext(Object value);

    void onError(Throwable e);

    void onComplete();
}
