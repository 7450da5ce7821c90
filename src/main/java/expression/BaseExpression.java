package expression;

/** Base of the expressions that can carry an alias; it wraps no other expression. */
public abstract class BaseExpression implements Expression {

    public abstract String getAlias();

    public abstract BaseExpression withAlias(String alias);

    @Override
    public Expression getInnerExpression() {
        return null;
    }
}
