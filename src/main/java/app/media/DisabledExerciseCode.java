/*
 * Defines a one-column requery entity for table pto_disabled_exercise_code whose single attribute,
 * a code string, is also the key. The attribute is built inline as a static field bound to the
 * code field of DisabledExerciseCodeBase, and the static block registers it in $TYPE. Each
 * instance's EntityProxy backs getCode, setCode, equals, hashCode and toString.
 */
package app.media;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class DisabledExerciseCode extends DisabledExerciseCodeBase {

    /**
     * Static initializers run in textual order, so codeProperty below is already built when the
     * static block creates $TYPE from it.
     */
    public static final Type $TYPE;

    /**
     * The code is the key of this table (setKey true), so a code string can appear only once.
     */
    public static final QueryAttribute codeProperty = new AttributeBuilder("code", String.class).setProperty(new Property<DisabledExerciseCode, String>() {
        @Override
        public void set(DisabledExerciseCode exerciseCode, String value) {
            exerciseCode.code = value;
        }

        @Override
        public String get(DisabledExerciseCode exerciseCode) {
            return exerciseCode.code;
        }
    }).setPropertyName("code").setPropertyState(new Property<DisabledExerciseCode, PropertyState>() {
        @Override
        public void set(DisabledExerciseCode exerciseCode, PropertyState value) {
            exerciseCode.codeState = value;
        }

        @Override
        public PropertyState get(DisabledExerciseCode exerciseCode) {
            return exerciseCode.codeState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState codeState;
    /**
     * Marked transient and created per instance from this and $TYPE, so each object has its own
     * proxy.
     */
    private final transient EntityProxy state = new EntityProxy(this, DisabledExerciseCode.$TYPE);

    public String getCode() {
        return (String) state.get(codeProperty);
    }

    /**
     * Written through the proxy so the change is tracked; since code is the key, changing it on a
     * stored instance changes its identity.
     */
    public void setCode(String code) {
        state.set(codeProperty, code);
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode delegate to the proxy and so agree with each other.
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
        $TYPE = new TypeBuilder(DisabledExerciseCode.class, "pto_disabled_exercise_code").setBaseType(DisabledExerciseCodeBase.class).setCacheable(true).setImmutable(false)
                .setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<DisabledExerciseCode>() {
            @Override
            public DisabledExerciseCode get() {
                return new DisabledExerciseCode();
            }
        }).setProxyProvider(new Function<DisabledExerciseCode, EntityProxy>() {
            @Override
            public EntityProxy apply(DisabledExerciseCode exerciseCode) {
                return exerciseCode.state;
            }
        }).addAttribute(DisabledExerciseCode.codeProperty).build();
    }
}
