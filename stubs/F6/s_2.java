package F6;

/** Stand-in for the entity store's property accessor: requery's Property, whose setter is named c here. */
public interface s_2<T, V> extends io.requery.proxy.Property<T, V> {

    void c(T entity, V value);

    @Override
    default void set(T entity, V value) {
        c(entity, value);
    }
}
