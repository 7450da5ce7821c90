package G6;

import io.requery.query.Condition;

/** Stand-in for the entity store's filtered query: c adds a condition with AND, get runs it. */
public interface K_2 {

    r_2 c(Condition condition);

    Object get();
}
