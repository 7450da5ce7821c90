package E6;

import io.requery.meta.EntityModel;
import io.requery.meta.NotMappedException;
import io.requery.meta.Type;

import java.util.Set;

/** Stand-in for the entity store's model: the requery EntityModel that E6.h_2 built. */
public final class g implements EntityModel {

    private final EntityModel model;

    g(EntityModel model) {
        this.model = model;
    }

    @Override
    public String getName() {
        return model.getName();
    }

    @Override
    public <T> Type<T> typeOf(Class<? extends T> entityClass) throws NotMappedException {
        return model.typeOf(entityClass);
    }

    @Override
    public <T> boolean containsTypeOf(Class<? extends T> entityClass) {
        return model.containsTypeOf(entityClass);
    }

    @Override
    public Set<Type<?>> getTypes() {
        return model.getTypes();
    }
}
