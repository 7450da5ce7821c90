package F6;

/** Stand-in for requery's IntProperty: f reads and e writes the primitive int. */
public interface k_2<T> extends s_2<T, Integer>, io.requery.proxy.IntProperty<T> {

    int f(T entity);

    void e(T entity, int value);

    @Override
    default int getInt(T entity) {
        return f(entity);
    }

    @Override
    default void setInt(T entity, int value) {
        e(entity, value);
    }
}
