package x6;

import io.reactivex.subjects.PublishSubject;

/** Stands in for a publish relay under the name Relay; the same as {@link b_2}. */
public class Relay<T> extends b_2<T> {
  Relay() {
    super(PublishSubject.<T>create().toSerialized());
  }

  public static <T> Relay<T> create() {
    return new Relay<>();
  }
}
