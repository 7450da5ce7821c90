package O6;

/** Stand-in for the entity store's shrunk function type: requery's Function under the name O6.a_2. */
public interface a_2<T, R> extends io.requery.util.function.Function<T, R> {
}
