package F6;

/** Stand-in for requery's BooleanProperty: d reads and b writes the primitive boolean. */
public interface a_2<T> extends s_2<T, Boolean>, io.requery.proxy.BooleanProperty<T> {

    boolean d(T entity);

    void b(T entity, boolean value);

    @Override
    default boolean getBoolean(T entity) {
        return d(entity);
    }

    @Override
    default void setBoolean(T entity, boolean value) {
        b(entity, value);
    }
}
