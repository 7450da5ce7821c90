package E6;

import io.requery.proxy.CollectionInitializer;

import java.lang.reflect.Field;

/**
 * Stand-in for the entity store's list attribute builder (requery's ListAttributeBuilder): an
 * E6.b_2 that also records the element class and starts the list empty.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class l_2 extends b_2 {

    public l_2(String name, Class listType, Class elementType) {
        super(name, listType);
        try {
            // requery keeps the element class in a field that only its own builders set.
            Field field = io.requery.meta.AttributeBuilder.class.getSuperclass().getDeclaredField("elementClass");
            field.setAccessible(true);
            field.set(this, elementType);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        setInitializer(new CollectionInitializer());
    }
}
