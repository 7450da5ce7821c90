package expression;

/** An expression that is only a name with a type, such as a literal or a column written as is. */
public final class NamedExpression implements Expression {

    private final String name;
    private final Class type;

    private NamedExpression(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    public static NamedExpression of(String name, Class type) {
        return new NamedExpression(name, type);
    }

    @Override
    public ExpressionType getKind() {
        return ExpressionType.NAME;
    }

    @Override
    public Class getReturnType() {
        return type;
    }

    @Override
    public Expression getInnerExpression() {
        return null;
    }

    @Override
    public String getName() {
        return name;
    }
}
