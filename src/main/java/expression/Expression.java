package expression;

/** A typed expression of a query: its kind, its Java type, its name and the expression it wraps, if any. */
public interface Expression {

    ExpressionType getKind();

    Class getReturnType();

    Expression getInnerExpression();

    String getName();
}
