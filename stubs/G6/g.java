package G6;

import io.requery.query.Conditional;
import io.requery.query.Expression;

/**
 * Stand-in for the entity store's condition-building expression: X compares with another
 * expression, q with a value, z keeps null values (what a left join found no row for); requery's Conditional builds each.
 */
@SuppressWarnings("rawtypes")
public interface g {

    default t_2 X(Expression other) {
        return new t_2(((Conditional) this).eq(other));
    }

    default t_2 q(Object value) {
        return new t_2(((Conditional) this).eq(value));
    }

    default t_2 z() {
        return new t_2(((Conditional) this).isNull());
    }
}
