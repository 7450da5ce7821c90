package reactive;

import streams.StreamSubscriber;

/**
 * Stands in for RxJava 2's FlowableSubscriber under a scrambled name: a subscriber of a Flowable.
 */
public interface Collection2 extends StreamSubscriber {
}
