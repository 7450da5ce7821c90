package F6;

/** Stand-in for requery's DoubleProperty: g reads and a writes the primitive double. */
public interface e_2<T> extends s_2<T, Double>, io.requery.proxy.DoubleProperty<T> {

    double g(T entity);

    void a(T entity, double value);

    @Override
    default double getDouble(T entity) {
        return g(entity);
    }

    @Override
    default void setDouble(T entity, double value) {
        a(entity, value);
    }
}
