package J6;

import io.requery.reactivex.ReactiveResult;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.Observable;

/**
 * Stand-in for the entity store's query result (requery's ReactiveResult): n0 lists the rows, first
 * gives the first, a and b emit them. Rows of selected expressions come as requery Tuples.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class c_2 {

    private final ReactiveResult result;

    public c_2(ReactiveResult result) {
        this.result = result;
    }

    public List n0() {
        return new ArrayList((List) result.toList());
    }

    public Object first() {
        return result.first();
    }

    public Observable a() {
        return Observable.wrap(result.observable());
    }

    public Observable b() {
        return a();
    }
}
