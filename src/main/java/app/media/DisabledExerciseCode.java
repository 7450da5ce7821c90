package app.media;

import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity mapped to pto_disabled_exercise_code, a table holding just a code string per row.
 */
public class DisabledExerciseCode extends DisabledExerciseCodeBase {

    public static final E6.p_2 $TYPE;

    /**
     * The code is the key of this table (x0 true), so a code string can appear only once.
     */
    public static final E6.n_2 codeProperty = new E6.b_2("code", String.class).B0(new Property<DisabledExerciseCode, String>() {
        @Override
        public void set(DisabledExerciseCode exerciseCode, String value) {
            exerciseCode.code = value;
        }

        @Override
        public String get(DisabledExerciseCode exerciseCode) {
            return exerciseCode.code;
        }
    }).C0("code").D0(new Property<DisabledExerciseCode, PropertyState>() {
        @Override
        public void set(DisabledExerciseCode exerciseCode, PropertyState value) {
            exerciseCode.codeState = value;
        }

        @Override
        public PropertyState get(DisabledExerciseCode exerciseCode) {
            return exerciseCode.codeState;
        }
    }).x0(true).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

    private PropertyState codeState;
    /**
     * Transient state; equality and hashing go through it, not through the code field directly.
     */
    private final transient F6.g state = new F6.g(this, DisabledExerciseCode.$TYPE);

    public String getCode() {
        return (String) state.q(codeProperty);
    }

    public void setCode(String code) {
        state.F(codeProperty, code);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DisabledExerciseCode bean) {
            return bean.state.equals(state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    @Override
    public String toString() {
        return state.toString();
    }

    // Entity type descriptor: table, base class, factory and proxy accessor
    static {
        // Only codeProperty is registered, so the table has a single column.
        $TYPE = new E6.q_2(DisabledExerciseCode.class, "pto_disabled_exercise_code").h(DisabledExerciseCodeBase.class).j(true).m(false)
                .p(false).q(false).t(false).k(new Supplier<DisabledExerciseCode>() {
            @Override
            public DisabledExerciseCode get() {
                return new DisabledExerciseCode();
            }
        }).o(new Function<DisabledExerciseCode, F6.g>() {
            @Override
            public F6.g apply(DisabledExerciseCode exerciseCode) {
                return exerciseCode.state;
            }
        }).a(DisabledExerciseCode.codeProperty).g();
    }
}
