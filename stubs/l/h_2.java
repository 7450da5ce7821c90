package l;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * Stands in for a lightweight Stream library's Stream under its shrunk name; the work is
 * java.util.stream's. Each shrunk operator names the operator it is beside.
 */
public final class h_2<T> {
  final Stream<T> s;

  h_2(Stream<T> s) {
    this.s = s;
  }

  /** of(iterable) */
  public static <T> h_2<T> w0(Iterable<? extends T> items) {
    return new h_2<>(StreamSupport.stream(((Iterable<T>) items).spliterator(), false));
  }

  /** of(array) */
  @SafeVarargs
  public static <T> h_2<T> x0(T... items) {
    return new h_2<>(Arrays.stream(items));
  }

  /** filter */
  public h_2<T> i(Predicate<? super T> predicate) {
    return new h_2<>(s.filter(predicate));
  }

  /** map */
  public <R> h_2<R> t0(Function<? super T, ? extends R> mapper) {
    return new h_2<>(s.map(mapper));
  }

  /** flatMap */
  public <R> h_2<R> U(Function<? super T, ? extends h_2<? extends R>> mapper) {
    return new h_2<>(s.flatMap(t -> mapper.apply(t).s));
  }

  /** sorted(comparator) */
  public h_2<T> E0(Comparator<? super T> comparator) {
    return new h_2<>(s.sorted(comparator));
  }

  /** sortBy(key): a stable sort by the key's natural order */
  public <K extends Comparable<? super K>> h_2<T> D0(Function<? super T, ? extends K> key) {
    return new h_2<>(s.sorted(Comparator.comparing(key)));
  }

  /** forEach */
  public void X(Consumer<? super T> action) {
    s.forEachOrdered(t -> {
      try {
        action.accept(t);
      } catch (Exception e) {
        throw e instanceof RuntimeException ? (RuntimeException) e : new RuntimeException(e);
      }
    });
  }

  /** toList */
  public List<T> n0() {
    return s.collect(java.util.stream.Collectors.toCollection(ArrayList::new));
  }

  /** collect */
  public <R> R c(Collector<? super T, ?, R> collector) {
    return s.collect(collector);
  }

  /** findFirst */
  public f<T> P() {
    return new f<>(s.findFirst().orElse(null));
  }

  /** single: the only element; throws when there are none or more than one */
  public T B0() {
    Iterator<T> it = s.iterator();
    if (!it.hasNext()) {
      throw new java.util.NoSuchElementException("Stream contains no element");
    }
    T first = it.next();
    if (it.hasNext()) {
      throw new IllegalStateException("Stream contains more than one element");
    }
    return first;
  }

  /** concat */
  public static <T> h_2<T> d(h_2<? extends T> a, h_2<? extends T> b) {
    return new h_2<>(Stream.concat(a.s, b.s));
  }

  /** filterNot (i is filter) */
  public h_2<T> I(Predicate<? super T> predicate) {
    return i(predicate.negate());
  }

  /** findLast */
  public f<T> R() {
    T last = null;
    for (Iterator<T> it = s.iterator(); it.hasNext(); ) {
      last = it.next();
    }
    return new f<>(last);
  }

  /** distinctBy: keeps the first element of each key */
  public <K> h_2<T> k0(Function<? super T, ? extends K> key) {
    java.util.Set<K> seen = new java.util.HashSet<>();
    return new h_2<>(s.filter(t -> seen.add(key.apply(t))));
  }

  /** forEachIndexed */
  public void e0(java.util.function.BiConsumer<Integer, ? super T> action) {
    int[] index = {0};
    s.forEachOrdered(t -> action.accept(index[0]++, t));
  }

  /** allMatch */
  public boolean a(Predicate<? super T> predicate) {
    return s.allMatch(predicate);
  }

  /** anyMatch */
  public boolean b(Predicate<? super T> predicate) {
    return s.anyMatch(predicate);
  }

  /** anyMatch */
  public boolean v0(Predicate<? super T> predicate) {
    return s.anyMatch(predicate);
  }

  /** count */
  public long count() {
    return s.count();
  }
}
