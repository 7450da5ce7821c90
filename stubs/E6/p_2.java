package E6;

import io.requery.meta.Type;

/** Stand-in for the entity store's entity type: holds the requery Type that E6.q_2 built. */
public final class p_2 {

    public final Type<?> type;

    p_2(Type<?> type) {
        this.type = type;
    }
}
