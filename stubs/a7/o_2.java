package a7;

import io.reactivex.Observable;

/** Stands in for RxJava 2's Observable under a second shrunk name. */
public abstract class o_2<T> extends Observable<T> {
}
