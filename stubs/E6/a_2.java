package E6;

/** Stand-in for the entity store's attribute type: requery's QueryAttribute under the name E6.a_2. */
public interface a_2<T, V> extends io.requery.meta.QueryAttribute<T, V> {
}
