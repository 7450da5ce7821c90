package app.meta;

import io.requery.meta.Attribute;

/** An entity's attribute in the store's model (requery's Attribute), declared by an EntityType. */
public interface BooleanProperty<T, V> extends Attribute<T, V> {

    @Override
    EntityType<T> getDeclaringType();
}
