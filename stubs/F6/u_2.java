package F6;

/**
 * Stand-in for the entity store's property load state (requery's io.requery.proxy.PropertyState).
 * The entities keep one per property; E6.b_2.D0 translates it to and from requery's by name.
 */
public enum u_2 {
    FETCH, LOADED, MODIFIED
}
