package J6;

import io.reactivex.Maybe;
import io.reactivex.Single;

/** Stand-in for the entity store's find-by-key answer (an RxJava Maybe); d turns it into a Single. */
public final class a_2<T> {

    private final Maybe<T> maybe;

    a_2(Maybe<T> maybe) {
        this.maybe = maybe;
    }

    public Single<T> d() {
        return Single.wrap(maybe.toSingle());
    }
}
