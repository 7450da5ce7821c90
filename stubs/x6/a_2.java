package x6;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Stands in for a behavior relay under its shrunk name: like {@link b_2}, and a new subscriber
 * first gets the latest value. The work is RxJava's BehaviorSubject.
 */
public class a_2<T> extends b_2<T> {
  a_2(BehaviorSubject<T> subject) {
    super(subject);
  }

  /** createDefault */
  public static <T> a_2<T> j0(T initial) {
    return new a_2<>(BehaviorSubject.createDefault(initial));
  }
}
