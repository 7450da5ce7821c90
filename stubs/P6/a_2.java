package P6;

/**
 * Stands in for javax.inject.Provider (dagger's Factory) under its shrunk name: get() hands out
 * an instance. The project's app.inject.Provider2 is one, so either goes where this is asked.
 */
public interface a_2<T> extends javax.inject.Provider<T> {
}
