package property;

import expression.Expression;

/** An entity property used as a query expression, such as a counted column. */
public interface BooleanProperty<T, V> extends Expression {
}
