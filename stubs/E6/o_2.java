package E6;

/** Stand-in for the entity store's attribute that can also build query conditions (requery's Conditional). */
public interface o_2<T, V> extends a_2<T, V> {
}
