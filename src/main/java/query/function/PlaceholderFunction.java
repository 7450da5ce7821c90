/*
 * Base for functions built with a null name and a null return type.
 */
package query.function;

public abstract class PlaceholderFunction extends AbstractFunction {

    protected PlaceholderFunction() {
        super(null, null);
    }
}
