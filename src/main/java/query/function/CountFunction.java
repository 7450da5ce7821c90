/*
 * Count function returning Integer. getArguments wraps the class in a one-element array, or
 * returns the args field when that class is null.
 */
package query.function;

import property.BooleanProperty;

public class CountFunction extends AbstractFunction {

    private Class type;
    private BooleanProperty[] args;

    private CountFunction(Class type) {
        super("count", Integer.class);
        this.type = type;
    }

    public static CountFunction of(Class type) {
        return new CountFunction(type);
    }

    @Override
    public Object[] getArguments() {
        return type != null ? new Object[]{type} : args;
    }
}
