/*
 * Forwards every requery reactive entity-store operation to the reactive store given at
 * construction and adds no behaviour of its own: entity writes, key lookups, query builders, raw
 * SQL, transactions and close. Each method returns the wrapped store's result object as it is.
 * Whether and when SQL runs, and on which thread, is therefore left to that store and to whoever
 * subscribes to or executes the result. DatabaseWrapperFactory builds it over a blocking store
 * converted with ReactiveSupport.
 */
package app.database;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;
import io.requery.BlockingEntityStore;
import io.requery.meta.Attribute;
import io.requery.meta.QueryAttribute;
import io.requery.query.Deletion;
import io.requery.query.Expression;
import io.requery.query.InsertInto;
import io.requery.query.Insertion;
import io.requery.query.Selection;
import io.requery.query.Tuple;
import io.requery.query.Update;
import io.requery.reactivex.ReactiveEntityStore;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;
import io.requery.util.function.Function;

import java.util.Set;

/**
 * The app's local entity store (trainings, series, videos, audio, disabled exercise codes and
 * downloaded media of app.media), as the DI graph hands it to ProviderFeatureFlags: requery's
 * reactive store, each call handed on to the wrapped one.
 */
public class DatabaseWrapper extends ReactiveEntityStore<Object> {

    /**
     * The single target of every call; the wrapper keeps no other state.
     */
    private final ReactiveEntityStore<Object> store;

    /**
     * Not checked for null, so a null store fails on first use rather than here.
     */
    public DatabaseWrapper(ReactiveEntityStore<Object> store) {
        this.store = store;
    }

    /**
     * Entity writes hand back a Single of the same entity or entities.
     */
    @Override
    public <E> Single<E> insert(E entity) {
        return store.insert(entity);
    }

    @Override
    public <E> Single<Iterable<E>> insert(Iterable<E> entities) {
        return store.insert(entities);
    }

    /**
     * The key variants emit the generated key, typed as keyClass, instead of the entity.
     */
    @Override
    public <K, E> Single<K> insert(E entity, Class<K> keyClass) {
        return store.insert(entity, keyClass);
    }

    @Override
    public <K, E> Single<Iterable<K>> insert(Iterable<E> entities, Class<K> keyClass) {
        return store.insert(entities, keyClass);
    }

    @Override
    public <E> Single<E> update(E entity) {
        return store.update(entity);
    }

    @Override
    public <E> Single<E> update(E entity, Attribute<?, ?>... attributes) {
        return store.update(entity, attributes);
    }

    @Override
    public <E> Single<Iterable<E>> update(Iterable<E> entities) {
        return store.update(entities);
    }

    /**
     * upsert writes the entity whether or not its row already exists.
     */
    @Override
    public <E> Single<E> upsert(E entity) {
        return store.upsert(entity);
    }

    @Override
    public <E> Single<Iterable<E>> upsert(Iterable<E> entities) {
        return store.upsert(entities);
    }

    /**
     * refresh reloads the entity's state from the database; the attribute overloads limit that to
     * the listed attributes.
     */
    @Override
    public <E> Single<E> refresh(E entity) {
        return store.refresh(entity);
    }

    @Override
    public <E> Single<E> refresh(E entity, Attribute<?, ?>... attributes) {
        return store.refresh(entity, attributes);
    }

    @Override
    public <E> Single<Iterable<E>> refresh(Iterable<E> entities, Attribute<?, ?>... attributes) {
        return store.refresh(entities, attributes);
    }

    @Override
    public <E> Single<E> refreshAll(E entity) {
        return store.refreshAll(entity);
    }

    @Override
    public <E> Completable delete(E entity) {
        return store.delete(entity);
    }

    @Override
    public <E> Completable delete(Iterable<E> entities) {
        return store.delete(entities);
    }

    /**
     * A Maybe, so a key with no row can complete without a value.
     */
    @Override
    public <E, K> Maybe<E> findByKey(Class<E> type, K key) {
        return store.findByKey(type, key);
    }

    /**
     * The function gets a blocking view of the store, and the Single emits whatever the function
     * returns.
     */
    @Override
    public <R> Single<R> runInTransaction(Function<BlockingEntityStore<Object>, R> function) {
        return store.runInTransaction(function);
    }

    /**
     * From here on the methods return query builders, and nothing runs until the caller completes
     * and executes the built query.
     */
    @Override
    public <E> Selection<ReactiveResult<E>> select(Class<E> type, QueryAttribute<?, ?>... attributes) {
        return store.select(type, attributes);
    }

    @Override
    public <E> Selection<ReactiveResult<E>> select(Class<E> type, Set<? extends QueryAttribute<E, ?>> attributes) {
        return store.select(type, attributes);
    }

    @Override
    public <E> Insertion<ReactiveResult<Tuple>> insert(Class<E> type) {
        return store.insert(type);
    }

    @Override
    public <E> InsertInto<ReactiveResult<Tuple>> insert(Class<E> type, QueryAttribute<?, ?>... attributes) {
        return store.insert(type, attributes);
    }

    @Override
    public <E> Update<ReactiveScalar<Integer>> update(Class<E> type) {
        return store.update(type);
    }

    @Override
    public <E> Deletion<ReactiveScalar<Integer>> delete(Class<E> type) {
        return store.delete(type);
    }

    /**
     * Count builders yield a scalar Integer.
     */
    @Override
    public <E> Selection<ReactiveScalar<Integer>> count(Class<E> type) {
        return store.count(type);
    }

    @Override
    public Selection<ReactiveScalar<Integer>> count(QueryAttribute<?, ?>... attributes) {
        return store.count(attributes);
    }

    @Override
    public Selection<ReactiveResult<Tuple>> select(Expression<?>... expressions) {
        return store.select(expressions);
    }

    @Override
    public Selection<ReactiveResult<Tuple>> select(Set<? extends Expression<?>> expressions) {
        return store.select(expressions);
    }

    @Override
    public Update<ReactiveScalar<Integer>> update() {
        return store.update();
    }

    @Override
    public Deletion<ReactiveScalar<Integer>> delete() {
        return store.delete();
    }

    /**
     * SQL and parameters pass through unchanged: this variant gives untyped Tuple rows, and the
     * Class variant maps rows to that entity type.
     */
    @Override
    public ReactiveResult<Tuple> raw(String query, Object... parameters) {
        return store.raw(query, parameters);
    }

    @Override
    public <E> ReactiveResult<E> raw(Class<E> type, String query, Object... parameters) {
        return store.raw(type, query, parameters);
    }

    /**
     * The blocking view comes from the wrapped store, so calls made on it bypass this wrapper.
     */
    @Override
    public BlockingEntityStore<Object> toBlocking() {
        return store.toBlocking();
    }

    /**
     * Closes the wrapped store itself, so later calls through this wrapper reach a closed store.
     */
    @Override
    public void close() {
        store.close();
    }
}
