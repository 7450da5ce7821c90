package O6;

/** Stand-in for the entity store's shrunk supplier type: requery's Supplier under the name O6.c_2. */
public interface c_2<T> extends io.requery.util.function.Supplier<T> {
}
