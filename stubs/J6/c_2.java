package J6;

import io.requery.query.Tuple;
import io.requery.reactivex.ReactiveResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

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

    public Observable a() {
        return Observable.wrap(result.observable().map(c_2::row));
    }

    public Observable b() {
        return a();
    }
}
