package l;

/** Stands in for a lightweight Stream library's Optional under its shrunk name. */
public final class f<T> {
  final T value;

  f(T value) {
    this.value = value;
  }

  /** ofNullable */
  public static <T> f<T> h(T value) {
    return new f<>(value);
  }

  /** isPresent */
  public boolean f() {
    return value != null;
  }

  /** get: throws when empty */
  public T d() {
    if (value == null) {
      throw new java.util.NoSuchElementException("No value present");
    }
    return value;
  }

  /** ifPresent */
  public void b(java.util.function.Consumer<? super T> action) {
    if (value != null) {
      action.accept(value);
    }
  }

  /** orElse */
  public T j(T other) {
    return value != null ? value : other;
  }

  /** orElseThrow */
  public <X extends Throwable> T k(java.util.function.Supplier<? extends X> error) throws X {
    if (value == null) {
      throw error.get();
    }
    return value;
  }

  /** filter */
  public f<T> c(java.util.function.Predicate<? super T> predicate) {
    return value != null && predicate.test(value) ? this : new f<>(null);
  }
}
