package l;

import java.util.Comparator;

/** Stands in for a lightweight Stream library's ComparatorCompat under its shrunk name. */
public final class c_2<T> implements Comparator<T> {
  private final Comparator<? super T> comparator;

  public c_2(Comparator<? super T> comparator) {
    this.comparator = comparator;
  }

  @Override
  public int compare(T a, T b) {
    return comparator.compare(a, b);
  }
}
