package G6;

import io.requery.query.AndOr;
import io.requery.query.Condition;
import io.requery.query.Operator;

/** Stand-in for the entity store's combinable condition: wraps a requery condition; d joins another with OR (the media joins reach an exercise through either of its links). */
@SuppressWarnings({"rawtypes", "unchecked"})
public final class t_2 implements f {

    private final Condition condition;

    t_2(Object condition) {
        this.condition = (Condition) condition;
    }

    public t_2 d(f other) {
        return new t_2(((AndOr) condition).or(other));
    }

    @Override
    public Object getLeftOperand() {
        return condition.getLeftOperand();
    }

    @Override
    public Operator getOperator() {
        return condition.getOperator();
    }

    @Override
    public Object getRightOperand() {
        return condition.getRightOperand();
    }
}
