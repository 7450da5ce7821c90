package G6;

import io.requery.query.AndOr;
import io.requery.query.Condition;
import io.requery.query.Join;
import io.requery.query.JoinOn;
import io.requery.query.Return;
import io.requery.query.Selection;
import io.requery.query.Where;
import io.requery.reactivex.ReactiveResult;
import io.requery.reactivex.ReactiveScalar;

/**
 * Stand-in for the entity store's query under construction: wraps requery's query DSL. v left-joins an
 * entity, a gives the join's ON condition, R the WHERE condition, c adds one with AND; get runs it
 * and returns a J6.c_2 (rows) or J6.d_2 (a single number).
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class r_2 implements j_2, K_2 {

    private final Object query;

    public r_2(Object query) {
        this.query = query;
    }

    public r_2 distinct() {
        return new r_2(((Selection) query).distinct());
    }

    @Override
    public r_2 v(Class<?> joined) {
        return new r_2(((Join) query).leftJoin(joined));
    }

    public r_2 a(Condition condition) {
        return new r_2(((JoinOn) query).on(condition));
    }

    public r_2 R(Condition condition) {
        return new r_2(((Where) query).where(condition));
    }

    @Override
    public r_2 c(Condition condition) {
        return new r_2(((AndOr) query).and(condition));
    }

    public Object get() {
        Object result = ((Return) query).get();
        if (result instanceof ReactiveScalar) {
            return new J6.d_2((ReactiveScalar) result);
        }
        return new J6.c_2((ReactiveResult) result);
    }
}
