package l;

import java.util.function.IntPredicate;
import java.util.stream.IntStream;

/** Stands in for a lightweight Stream library's IntStream under its shrunk name. */
public final class d_2 {
  final IntStream s;

  d_2(IntStream s) {
    this.s = s;
  }

  /** range(from, to), to excluded */
  public static d_2 g(int from, int to) {
    return new d_2(IntStream.range(from, to));
  }

  /** filter */
  public d_2 b(IntPredicate predicate) {
    return new d_2(s.filter(predicate));
  }

  /** findFirst */
  public g c() {
    return new g(s.findFirst());
  }
}
