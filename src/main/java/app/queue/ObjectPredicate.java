package app.queue;

import io.reactivex.FlowableSubscriber;

/**
 * Predicate over untyped values that is also a FlowableSubscriber.
 */
public interface ObjectPredicate extends FlowableSubscriber {
  boolean test(Object value);
}
