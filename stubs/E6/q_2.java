package E6;

import io.requery.meta.TypeBuilder;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/** Stand-in for the entity store's type builder: requery's TypeBuilder with its setters under shrunk names. */
@SuppressWarnings({"rawtypes", "unchecked"})
public class q_2 extends TypeBuilder {

    public q_2(Class type, String name) {
        super(type, name);
    }

    public q_2 h(Class baseType) {
        setBaseType(baseType);
        return this;
    }

    public q_2 j(boolean cacheable) {
        setCacheable(cacheable);
        return this;
    }

    public q_2 m(boolean immutable) {
        setImmutable(immutable);
        return this;
    }

    public q_2 p(boolean readOnly) {
        setReadOnly(readOnly);
        return this;
    }

    public q_2 q(boolean stateless) {
        setStateless(stateless);
        return this;
    }

    public q_2 t(boolean view) {
        setView(view);
        return this;
    }

    public q_2 k(Supplier factory) {
        setFactory(factory);
        return this;
    }

    public q_2 o(Function proxyProvider) {
        setProxyProvider(proxyProvider);
        return this;
    }

    public q_2 a(a_2 attribute) {
        addAttribute(attribute);
        return this;
    }

    public q_2 e(a_2 expression) {
        addExpression(expression);
        return this;
    }

    public p_2 g() {
        return new p_2(build());
    }
}
