package X5;

/** Stands in for RxJava 2's ObservableSource under its shrunk name: d(observer) subscribes. */
public interface p_2<T> {
  void d(r_2<? super T> observer);
}
