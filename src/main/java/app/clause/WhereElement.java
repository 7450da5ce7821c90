package app.clause;

import java.util.Set;

/** The part of a query that holds its WHERE clause: an EXISTS subquery, if any, and the conditions. */
public interface WhereElement<E> {

    Object getWhereExists();

    Set<WhereCondition<?>> getWhereConditions();
}
