package J6;

import io.requery.query.Expression;
import io.requery.reactivex.ReactiveEntityStore;
import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Stand-in for the entity store's reactive data store (requery's ReactiveEntityStore) under its
 * shrunk name. Each method hands on to requery; queries come back as G6.r_2, writes as RxJava types.
 * a selects entities, b deletes, c selects expressions, d counts; i/h insert one or many, P/I
 * update one or many, R upserts, e deletes many, g finds by key.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class b_2 {

    protected final ReactiveEntityStore<Object> store;

    public b_2(ReactiveEntityStore<Object> store) {
        this.store = store;
    }

    public G6.r_2 a(Class type) {
        return new G6.r_2(store.select(type));
    }

    public G6.r_2 b(Class type) {
        return new G6.r_2(store.delete(type));
    }

    public G6.r_2 c(Expression... expressions) {
        return new G6.r_2(store.select(expressions));
    }

    public G6.r_2 d(Class type) {
        return new G6.r_2(store.count(type));
    }

    public Single i(Object entity) {
        return Single.wrap(store.insert(entity));
    }

    public Single h(Iterable entities) {
        return Single.wrap(store.insert(entities));
    }

    public Single P(Object entity) {
        return Single.wrap(store.update(entity));
    }

    public Single I(Iterable entities) {
        return Single.wrap(store.update(entities));
    }

    public Single R(Object entity) {
        return Single.wrap(store.upsert(entity));
    }

    public Completable e(Iterable entities) {
        return Completable.wrap(store.delete(entities));
    }

    public a_2 g(Class type, Object key) {
        return new a_2(store.findByKey(type, key));
    }
}
