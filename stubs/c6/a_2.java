package c6;

import io.reactivex.exceptions.Exceptions;

/** Stands in for RxJava 2's Exceptions under its shrunk name: a(t) is propagate. */
public final class a_2 {
  private a_2() {
  }

  public static RuntimeException a(Throwable t) {
    return Exceptions.propagate(t);
  }
}
