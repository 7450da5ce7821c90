/*
 * Common base for function expressions that holds a name, a return type and a settable alias, and
 * leaves the argument array to subclasses. equals and hashCode combine name, return type, alias
 * and the subclass's arguments through ObjectUtils, so functions of different subclasses with the
 * same values compare equal. getArgument adapts one raw argument into an Expression.
 */
package query.function;

import expression.BaseExpression;
import expression.Expression;
import expression.ExpressionType;
import expression.NamedExpression;

import util.ObjectUtils;

public abstract class AbstractFunction extends BaseExpression {

    private final NameToken name;
    private final Class returnType;
    /**
     * The only field set after construction, through withAlias, and it takes part in equals and
     * hashCode.
     */
    private String alias;

    public abstract Object[] getArguments();

    @Override
    public ExpressionType getKind() {
        return ExpressionType.FUNCTION;
    }

    /**
     * Pairs a function name with an optional flag; toString yields the raw value, which getName
     * passes on.
     */
    public static class NameToken {

        private final String value;
        private final boolean optional;

        public NameToken(String value) {
            this(value, false);
        }

        public NameToken(String value, boolean optional) {
            this.value = value;
            this.optional = optional;
        }

        public String getValue() {
            return value;
        }

        public boolean isOptional() {
            return optional;
        }

        @Override
        public String toString() {
            return value;
        }
    }

    public AbstractFunction(String name, Class returnType) {
        this.name = new NameToken(name);
        this.returnType = returnType;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public Class getReturnType() {
        return returnType;
    }

    /**
     * When the constructor was given a null name, as ConstantFunction and PlaceholderFunction do,
     * the token's value is null and this returns null.
     */
    @Override
    public String getName() {
        return name.toString();
    }

    /**
     * Changes this instance and returns it, not a new function.
     */
    @Override
    public AbstractFunction withAlias(String alias) {
        this.alias = alias;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof AbstractFunction) {
            AbstractFunction other = (AbstractFunction) obj;
            return ObjectUtils.areEqual(getName(), other.getName())
                    && ObjectUtils.areEqual(getReturnType(), other.getReturnType())
                    && ObjectUtils.areEqual(getAlias(), other.getAlias())
                    && ObjectUtils.areEqual(getArguments(), other.getArguments());
        }
        return false;
    }

    @Override
    public int hashCode() {
        return ObjectUtils.hash(getName(), getReturnType(), getAlias(), getArguments());
    }

    /**
     * An Expression argument is returned as is. A null argument becomes a NamedExpression called
     * "null" typed with this function's return type. Anything else becomes a ClassValue of its
     * runtime class. For example, with CountFunction.of(String.class), argument 0 is a Class
     * object, so the result reports return type Class, not String.
     */
    public Expression getArgument(int i) {
        Object o = getArguments()[i];
        if (o instanceof Expression) {
            return (Expression) o;
        } else if (o == null) {
            return NamedExpression.of("null", returnType);
        } else {
            return new ClassValue(o.getClass());
        }
    }


    /**
     * Minimal Expression that only carries a type: kind FUNCTION, no inner expression and an empty
     * name.
     */
    private static class ClassValue implements Expression {

        private final Class type;

        ClassValue(Class type) {
            this.type = type;
        }

        @Override
        public ExpressionType getKind() {
            return ExpressionType.FUNCTION;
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
            return "";
        }
    }

    public NameToken getNameToken() {
        return name;
    }

}
