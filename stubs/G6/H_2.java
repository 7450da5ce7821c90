package G6;

import io.requery.query.Expression;
import io.requery.query.Tuple;

/** Stand-in for the entity store's result row of selected expressions: wraps a requery Tuple. */
public final class H_2 implements Tuple {

    private final Tuple tuple;

    public H_2(Tuple tuple) {
        this.tuple = tuple;
    }

    @Override
    public <V> V get(Expression<V> expression) {
        return tuple.get(expression);
    }

    @Override
    public <V> V get(String name) {
        return tuple.get(name);
    }

    @Override
    public <V> V get(int index) {
        return tuple.get(index);
    }

    @Override
    public int count() {
        return tuple.count();
    }
}
