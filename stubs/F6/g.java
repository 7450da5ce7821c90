package F6;

import io.requery.meta.Attribute;
import io.requery.proxy.EntityProxy;

/**
 * Stand-in for the entity store's per-entity proxy: requery's EntityProxy, built from the
 * E6.p_2 type, with q reading and F writing an attribute's value.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class g extends EntityProxy {

    public g(Object entity, E6.p_2 type) {
        super(entity, type == null ? null : type.type);
    }

    public Object q(Attribute attribute) {
        return get(attribute);
    }

    public void F(Attribute attribute, Object value) {
        set(attribute, value);
    }
}
