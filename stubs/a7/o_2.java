package a7;

/** Stands in for RxJava 2's Observable under a second shrunk name; the same as X5.o_2. */
public abstract class o_2<T> extends X5.o_2<T> {
}
