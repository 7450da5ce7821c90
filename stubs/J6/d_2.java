package J6;

import io.requery.reactivex.ReactiveScalar;
import io.reactivex.Single;

/** Stand-in for the entity store's single-number answer (requery's ReactiveScalar): value runs it now, a when subscribed. */
public final class d_2<T> {

    private final ReactiveScalar<T> scalar;

    public d_2(ReactiveScalar<T> scalar) {
        this.scalar = scalar;
    }

    public T value() {
        return scalar.value();
    }

    public Single<T> a() {
        return Single.wrap(scalar.single());
    }
}
