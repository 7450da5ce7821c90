package reactive;

import io.reactivex.disposables.Disposable;

/** A running subscription that a screen keeps until it goes away: an RxJava Disposable. */
public interface Subscription extends Disposable {
}
