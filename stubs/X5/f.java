package X5;

/** Stands in for RxJava 2's CompletableSource under its shrunk name: a(observer) subscribes. */
public interface f {
  void a(d_2 observer);
}
