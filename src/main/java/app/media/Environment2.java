package app.media;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Entity for pto_environment, owning a list of TrainingDay rows through installmentsRelation.
 */
public class Environment2 extends EnvironmentBase {

    public static final Type $TYPE;

    /**
     * The id is a key but, unlike the circuit and calorie ids, is not flagged with v0, and setId
     * is public, so callers assign it.
     */
    public static final QueryAttribute idProperty = new E6.b_2("id", int.class).B0(new IntProperty<Environment2>() {
        @Override
        public void set(Environment2 environment, Integer value) {
            environment.id = value;
        }

        @Override
        public void setInt(Environment2 environment, int value) {
            environment.id = value;
        }

        @Override
        public int getInt(Environment2 environment) {
            return environment.id;
        }

        @Override
        public Integer get(Environment2 environment) {
            return environment.id;
        }
    }).C0("id").D0(new Property<Environment2, PropertyState>() {
        @Override
        public void set(Environment2 environment, PropertyState value) {
            environment.idState = value;
        }

        @Override
        public PropertyState get(Environment2 environment) {
            return environment.idState;
        }
    }).x0(true).v0(false).E0(false).y0(false).A0(false).H0(false).q0();
    public static final QueryAttribute nameProperty = new E6.b_2("name", String.class).B0(new Property<Environment2, String>() {
        @Override
        public void set(Environment2 environment, String value) {
            environment.name = value;
        }

        @Override
        public String get(Environment2 environment) {
            return environment.name;
        }
    }).C0("name").D0(new Property<Environment2, PropertyState>() {
        @Override
        public void set(Environment2 environment, PropertyState value) {
            environment.nameState = value;
        }

        @Override
        public PropertyState get(Environment2 environment) {
            return environment.nameState;
        }
    }).v0(false).E0(false).y0(false).A0(true).H0(false).q0();
    /**
     * One environment owns many training days; SAVE and DELETE cascade, so deleting an environment
     * deletes its training days and, through their CASCADE keys, their circuits and calorie logs.
     */
    public static final QueryAttribute installmentsRelation = new E6.l_2("installments", List.class, TrainingDay.class).B0(new Property<Environment2, List>() {
        @Override
        public void set(Environment2 environment, List value) {
            environment.installments = value;
        }

        @Override
        public List get(Environment2 environment) {
            return environment.installments;
        }
    }).C0("installments").D0(new Property<Environment2, PropertyState>() {
        @Override
        public void set(Environment2 environment, PropertyState value) {
            environment.installmentsState = value;
        }

        @Override
        public PropertyState get(Environment2 environment) {
            return environment.installmentsState;
        }
    }).v0(false).E0(true).y0(false).A0(true).H0(false).s0(CascadeAction.SAVE, CascadeAction.DELETE).r0(Cardinality.ONE_TO_MANY)
            .z0(new Supplier<QueryAttribute>() {
        @Override
        public QueryAttribute get() {
            // Inverse side is TrainingDay.ENVIRONMENT; that property must point back at this
            // entity.
            return TrainingDay.ENVIRONMENT;
        }
    }).q0();

    private PropertyState installmentsState;
    private PropertyState idState;
    private PropertyState nameState;
    private final transient EntityProxy state = new EntityProxy(this, Environment2.$TYPE);

    public List getInstallments() {
        return (List) state.get(Environment2.installmentsRelation);
    }

    public int getId() {
        // Unboxing throws a NullPointerException if no id has been set.
        return (Integer) state.get(Environment2.idProperty);
    }

    public String getName() {
        return (String) state.get(Environment2.nameProperty);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Environment2 bean) {
            return bean.state.equals(state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    public void setId(int id) {
        // Goes through the state object so a changed key is tracked for the next save.
        state.set(Environment2.idProperty, id);
    }

    public void setName(String name) {
        state.set(Environment2.nameProperty, name);
    }

    @Override
    public String toString() {
        return state.toString();
    }

    // Entity type descriptor: table, base class, factory and proxy accessor
    static {
        // Registers installments, id and name; there is no key-only relation here since this
        // entity holds no foreign key.
        $TYPE = new TypeBuilder(Environment2.class, "pto_environment").setBaseType(EnvironmentBase.class).setCacheable(true).setImmutable(false).setReadOnly(false)
                .setStateless(false).setView(false).setFactory(new Supplier<Environment2>() {
            @Override
            public Environment2 get() {
                return new Environment2();
            }
        }).setProxyProvider(new Function<Environment2, EntityProxy>() {
            @Override
            public EntityProxy apply(Environment2 environment) {
                return environment.state;
            }
        }).addAttribute(Environment2.installmentsRelation).addAttribute(Environment2.idProperty).addAttribute(Environment2.nameProperty).build();
    }
}
