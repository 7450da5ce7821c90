package app.clause;

import io.requery.query.Condition;

/** One condition of a WHERE clause. */
public interface WhereCondition<E> extends Condition<E, Object> {
}
