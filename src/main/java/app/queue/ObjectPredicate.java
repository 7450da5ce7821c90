package app.queue;

import reactive.Collection2;

/**
 * Predicate over untyped values that is also a Collection2.
 */
public interface ObjectPredicate extends Collection2 {
  boolean test(Object value);
}
