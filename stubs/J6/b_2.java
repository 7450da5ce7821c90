package J6;

import io.requery.query.Expression;
import io.requery.reactivex.ReactiveEntityStore;

/**
 * Stand-in for the entity store's reactive data store (requery's ReactiveEntityStore) under its
 * shrunk name. Each method hands on to requery; queries come back as G6.r_2, writes as X5 types.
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

    public X5.t_2 i(Object entity) {
        return X5.t_2.wrap(store.insert(entity));
    }

    public X5.t_2 h(Iterable entities) {
        return X5.t_2.wrap(store.insert(entities));
    }

    public X5.t_2 P(Object entity) {
        return X5.t_2.wrap(store.update(entity));
    }

    public X5.t_2 I(Iterable entities) {
        return X5.t_2.wrap(store.update(entities));
    }

    public X5.t_2 R(Object entity) {
        return X5.t_2.wrap(store.upsert(entity));
    }

    public X5.b_2 e(Iterable entities) {
        return X5.b_2.wrap(store.delete(entities));
    }

    public a_2 g(Class type, Object key) {
        return new a_2(store.findByKey(type, key));
    }
}
