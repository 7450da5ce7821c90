package E6;

/** Stand-in for the entity store's built attribute, as E6.b_2.q0 returns it. */
public interface n_2<T, V> extends o_2<T, V> {
}
