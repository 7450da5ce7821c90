package l;

import java.util.List;
import java.util.stream.Collector;
import java.util.stream.Collectors;

/** Stands in for a lightweight Stream library's Collectors under its shrunk name. */
public final class b_2 {
  private b_2() {
  }

  /** toList */
  public static <T> Collector<T, ?, List<T>> k() {
    return Collectors.toList();
  }
}
