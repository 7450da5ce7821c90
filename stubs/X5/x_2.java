package X5;

import io.reactivex.SingleSource;

/** Stands in for RxJava 2's SingleSource under its shrunk name. */
public interface x_2<T> extends SingleSource<T> {
}
