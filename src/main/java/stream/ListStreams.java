/*
 * Wraps one java.util.stream.Stream and builds a new wrapper around each intermediate operation,
 * so calls chain lazily until a terminal method such as toList, count or reduce runs the pipeline.
 * The wrapped stream is single-use. Once a terminal method or concat has consumed a wrapper,
 * neither that wrapper nor any wrapper built from it can run again.
 */
package stream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collector;
import java.util.stream.Stream;
import java.util.stream.StreamSupport;

/**
 * A sequential stream over a list or an array, with the operators the mappers and presenters
 * call; the work is java.util.stream's.
 */
public final class ListStreams<T> {
  private final Stream<T> stream;

  private ListStreams(Stream<T> stream) {
    this.stream = stream;
  }

  public static <T> ListStreams<T> of(Iterable<? extends T> items) {
    // The stream is sequential, which the order-dependent operators below rely on. A List argument
    // picks this overload over the varargs one.
    return new ListStreams<>(StreamSupport.stream(((Iterable<T>) items).spliterator(), false));
  }

  @SafeVarargs
  public static <T> ListStreams<T> of(T... items) {
    return ofArray(items);
  }

  public static <T> ListStreams<T> ofIterable(Iterable<? extends T> items) {
    return of(items);
  }

  public static <T> ListStreams<T> ofArray(T[] items) {
    // A null array throws NullPointerException here.
    return new ListStreams<>(Arrays.stream(items));
  }

  @SafeVarargs
  public static <T> ListStreams<T> ofValues(T... items) {
    return ofArray(items);
  }

  public static <T> ListStreams<T> concat(ListStreams<? extends T> a, ListStreams<? extends T> b) {
    return new ListStreams<>(Stream.concat(a.stream, b.stream));
  }

  public <R> ListStreams<R> map(Function<? super T, ? extends R> mapper) {
    return new ListStreams<>(stream.map(mapper));
  }

  public <R> ListStreams<R> flatMap(Function<? super T, ? extends ListStreams<? extends R>> mapper) {
    return new ListStreams<>(stream.flatMap(t -> {
      ListStreams<? extends R> inner = mapper.apply(t);
      return inner.stream;
    }));
  }

  public ListStreams<T> filter(Predicate<? super T> predicate) {
    return new ListStreams<>(stream.filter(predicate));
  }

  /** Keeps the first element of each key. */
  public <K> ListStreams<T> distinctBy(Function<? super T, ? extends K> key) {
    // The set is made once per call and filled as elements pass, so the first element of each key
    // survives, with keys compared by equals and hashCode.
    Set<K> seen = new HashSet<>();
    return new ListStreams<>(stream.filter(t -> seen.add(key.apply(t))));
  }

  /** A stable sort by the key's natural order. */
  public <K extends Comparable<? super K>> ListStreams<T> sortBy(Function<? super T, ? extends K> key) {
    return new ListStreams<>(stream.sorted(Comparator.comparing(key)));
  }

  public ListStreams<T> skip(long n) {
    return new ListStreams<>(stream.skip(n));
  }

  public ListStreams<T> takeWhile(Predicate<? super T> predicate) {
    return new ListStreams<>(stream.takeWhile(predicate));
  }

  public void forEach(Consumer<? super T> action) {
    stream.forEachOrdered(action);
  }

  public List<T> toList() {
    // The result is always an ArrayList, so callers can change it.
    return stream.collect(java.util.stream.Collectors.toCollection(ArrayList::new));
  }

  public <R> R collect(Collector<? super T, ?, R> collector) {
    return stream.collect(collector);
  }

  public <R> R reduce(R identity, BiFunction<? super R, ? super T, ? extends R> accumulator) {
    // A plain left fold; an empty stream returns the identity.
    R result = identity;
    for (Iterator<T> it = stream.iterator(); it.hasNext(); ) {
      result = accumulator.apply(result, it.next());
    }
    return result;
  }

  public boolean anyMatch(Predicate<? super T> predicate) {
    return stream.anyMatch(predicate);
  }

  public long count() {
    return stream.count();
  }

  /** The only element: an empty stream throws NoSuchElementException, a longer one IllegalStateException. */
  public T single() {
    // For example, [7] gives 7, [] throws, and [7, 8] throws after reading the second element.
    Iterator<T> it = stream.iterator();
    if (!it.hasNext()) {
      throw new java.util.NoSuchElementException("no element");
    }
    T only = it.next();
    if (it.hasNext()) {
      throw new IllegalStateException("more than one element");
    }
    return only;
  }

  public Optional<T> findFirst() {
    return stream.findFirst();
  }

  public Optional<T> findLast() {
    // Because ofNullable is used, a null last element yields an empty Optional, just as an empty
    // stream does.
    T last = null;
    for (Iterator<T> it = stream.iterator(); it.hasNext(); ) {
      last = it.next();
    }
    return Optional.ofNullable(last);
  }

  public boolean allMatch(Predicate<? super T> predicate) {
    return stream.allMatch(predicate);
  }

  public ListStreams<T> dropWhile(Predicate<? super T> predicate) {
    return new ListStreams<>(stream.dropWhile(predicate));
  }

  /** Groups by key in first-seen order; each entry holds its key's elements in order. */
  public <K> ListStreams<java.util.Map.Entry<K, List<T>>> groupBy(Function<? super T, ? extends K> key) {
    // groupingBy runs the whole stream now, not lazily. The LinkedHashMap keeps first-seen key
    // order: a1, b1, a2 gives a=[a1, a2], then b=[b1]. A null key throws NullPointerException.
    java.util.Map<K, List<T>> groups = stream.collect(java.util.stream.Collectors.groupingBy(
        key, java.util.LinkedHashMap::new, java.util.stream.Collectors.toList()));
    return new ListStreams<>(groups.entrySet().stream());
  }

  public void forEachIndexed(java.util.function.BiConsumer<Integer, ? super T> action) {
    // A one-slot array serves as the counter, because a lambda cannot change a local variable;
    // indexes start at 0.
    int[] index = {0};
    stream.forEachOrdered(t -> action.accept(index[0]++, t));
  }
}
