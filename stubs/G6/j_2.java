package G6;

/** Stand-in for the entity store's distinct selection: a query that can be joined. */
public interface j_2 {

    r_2 v(Class<?> joined);
}
