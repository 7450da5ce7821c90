package E6;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.QueryAttribute;
import io.requery.proxy.Property;
import io.requery.util.function.Supplier;

/**
 * Stand-in for the entity store's attribute builder: requery's AttributeBuilder with its setters
 * under shrunk names. q0 returns the builder itself, which is a complete requery attribute.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class b_2 extends AttributeBuilder {

    public b_2(String name, Class type) {
        super(name, type);
    }

    public b_2 B0(Property property) {
        setProperty(property);
        return this;
    }

    public b_2 C0(String propertyName) {
        setPropertyName(propertyName);
        return this;
    }

    public b_2 D0(Property state) {
        setPropertyState(state);
        return this;
    }

    public b_2 x0(boolean key) {
        setKey(key);
        return this;
    }

    public b_2 v0(boolean generated) {
        setGenerated(generated);
        return this;
    }

    public b_2 E0(boolean readOnly) {
        setReadOnly(readOnly);
        return this;
    }

    public b_2 y0(boolean lazy) {
        setLazy(lazy);
        return this;
    }

    public b_2 A0(boolean nullable) {
        setNullable(nullable);
        return this;
    }

    public b_2 H0(boolean unique) {
        setUnique(unique);
        return this;
    }

    public b_2 u0(boolean foreignKey) {
        setForeignKey(foreignKey);
        return this;
    }

    public b_2 G0(Class referenced) {
        setReferencedClass(referenced);
        return this;
    }

    public b_2 F0(Supplier referencedAttribute) {
        setReferencedAttribute(referencedAttribute);
        return this;
    }

    public b_2 z0(Supplier mappedAttribute) {
        setMappedAttribute(mappedAttribute);
        return this;
    }

    public b_2 t0(ReferentialAction action) {
        setDeleteAction(action);
        return this;
    }

    public b_2 I0(ReferentialAction action) {
        setUpdateAction(action);
        return this;
    }

    public b_2 s0(CascadeAction... actions) {
        setCascadeAction(actions);
        return this;
    }

    public b_2 r0(Cardinality cardinality) {
        setCardinality(cardinality);
        return this;
    }

    public QueryAttribute q0() {
        return this;
    }
}
