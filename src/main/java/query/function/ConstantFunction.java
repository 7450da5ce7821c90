/*
 * Base for functions built with a null name and a null return type.
 */
package query.function;

public abstract class ConstantFunction extends AbstractFunction {

    protected ConstantFunction() {
        super(null, null);
    }
}
