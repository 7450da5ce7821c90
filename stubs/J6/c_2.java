package J6;

import io.requery.query.Tuple;
import io.requery.reactivex.ReactiveResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the entity store's query result (requery's ReactiveResult): n0 lists the rows, first
 * gives the first, a and b emit them. Rows of selected expressions come as G6.H_2.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class c_2 {

    private final ReactiveResult result;

    public c_2(ReactiveResult result) {
        this.result = result;
    }

    private static Object row(Object value) {
        return value instanceof Tuple ? new G6.H_2((Tuple) value) : value;
    }

    public List n0() {
        List rows = new ArrayList();
        for (Object value : (List) result.toList()) {
            rows.add(row(value));
        }
        return rows;
    }

    public Object first() {
        return row(result.first());
    }

    public X5.o_2 a() {
        return X5.o_2.wrap(result.observable().map(c_2::row));
    }

    public X5.o_2 b() {
        return a();
    }
}
