package app.meta;

import io.requery.meta.Type;

/** An entity's type in the store's model (requery's Type). */
public interface EntityType<T> extends Type<T> {
}
