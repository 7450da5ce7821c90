package expression;

/** Kinds of query expression. */
public enum ExpressionType {
    FUNCTION,
    NAME
}
