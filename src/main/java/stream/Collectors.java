package stream;

import java.util.List;
import java.util.function.ToDoubleFunction;
import java.util.stream.Collector;

/** The collectors the streams' callers name; the work is java.util.stream.Collectors'. */
public final class Collectors {
  private Collectors() {
  }

  public static <T> Collector<T, ?, List<T>> toList() {
    return java.util.stream.Collectors.toList();
  }

  public static <T> Collector<T, ?, Double> summingDouble(ToDoubleFunction<? super T> mapper) {
    return java.util.stream.Collectors.summingDouble(mapper);
  }
}
