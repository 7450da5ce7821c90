/*
 * Defines the requery entity for table pto_environment: a row with a caller-assigned integer key,
 * a nullable name and a one-to-many list of TrainingDay rows. Its three attribute descriptors are
 * static fields built inline against EnvironmentBase's fields, and the static block then assembles
 * them into $TYPE. Each instance's EntityProxy, bound to $TYPE, backs every getter, setter,
 * equals, hashCode and toString, so the framework can track loaded and changed values.
 */
package app.media;

import io.requery.CascadeAction;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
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

public class Environment2 extends EnvironmentBase {

    /**
     * Static field initializers run in textual order before the static block, so the three
     * attributes exist when $TYPE is built from them.
     */
    public static final Type $TYPE;

    /**
     * The id is a key but, unlike the circuit and calorie ids, is not flagged with setGenerated, and setId
     * is public, so callers assign it.
     */
    public static final QueryAttribute idProperty = new AttributeBuilder("id", int.class).setProperty(new IntProperty<Environment2>() {
        // The boxed set unboxes into the int field, so a null Integer throws NullPointerException.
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
    }).setPropertyName("id").setPropertyState(new Property<Environment2, PropertyState>() {
        @Override
        public void set(Environment2 environment, PropertyState value) {
            environment.idState = value;
        }

        @Override
        public PropertyState get(Environment2 environment) {
            return environment.idState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Nullable plain column, neither key nor unique, so several environments may share a name.
     */
    public static final QueryAttribute nameProperty = new AttributeBuilder("name", String.class).setProperty(new Property<Environment2, String>() {
        @Override
        public void set(Environment2 environment, String value) {
            environment.name = value;
        }

        @Override
        public String get(Environment2 environment) {
            return environment.name;
        }
    }).setPropertyName("name").setPropertyState(new Property<Environment2, PropertyState>() {
        @Override
        public void set(Environment2 environment, PropertyState value) {
            environment.nameState = value;
        }

        @Override
        public PropertyState get(Environment2 environment) {
            return environment.nameState;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * One-to-many list of TrainingDay, read-only with no setter here; cascade SAVE and DELETE
     * carries saving or deleting an environment on to its training days.
     */
    public static final QueryAttribute installmentsRelation = new ListAttributeBuilder("installments", List.class, TrainingDay.class).setProperty(new Property<Environment2, List>() {
        @Override
        public void set(Environment2 environment, List value) {
            environment.installments = value;
        }

        @Override
        public List get(Environment2 environment) {
            return environment.installments;
        }
    }).setPropertyName("installments").setPropertyState(new Property<Environment2, PropertyState>() {
        @Override
        public void set(Environment2 environment, PropertyState value) {
            environment.installmentsState = value;
        }

        @Override
        public PropertyState get(Environment2 environment) {
            return environment.installmentsState;
        }
    }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_MANY)
            .setMappedAttribute(new Supplier<QueryAttribute>() {
        @Override
        public QueryAttribute get() {
            // Inverse side is TrainingDay.ENVIRONMENT; that property must point back at this
            // entity.
            return TrainingDay.ENVIRONMENT;
        }
    }).build();

    /**
     * PropertyState slots the proxy uses to track whether each attribute is loaded or modified.
     */
    private PropertyState installmentsState;
    private PropertyState idState;
    private PropertyState nameState;
    /**
     * Marked transient and built per instance from this and $TYPE.
     */
    private final transient EntityProxy state = new EntityProxy(this, Environment2.$TYPE);

    /**
     * Raw List cast from the proxy; the builder declares TrainingDay elements, but the cast is
     * unchecked.
     */
    public List getInstallments() {
        return (List) state.get(Environment2.installmentsRelation);
    }

    public int getId() {
        return (Integer) state.get(Environment2.idProperty);
    }

    public String getName() {
        return (String) state.get(Environment2.nameProperty);
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode delegate to the proxy, so they agree with each other.
        if (obj instanceof Environment2 bean) {
            return bean.state.equals(state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    /**
     * The key is neither generated nor read-only, so the id written here is the one stored; on a
     * new instance that never calls this, the field keeps the int default of 0.
     */
    public void setId(int id) {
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
        // Cacheable and stateful, with EnvironmentBase recorded as the base class holding the
        // mapped fields.
        $TYPE = new TypeBuilder(Environment2.class, "pto_environment").setBaseType(EnvironmentBase.class).setCacheable(true).setImmutable(false).setReadOnly(false)
                .setStateless(false).setView(false).setFactory(new Supplier<Environment2>() {
            // Factory the framework uses to create empty instances, each with its own proxy.
            @Override
            public Environment2 get() {
                return new Environment2();
            }
        }).setProxyProvider(new Function<Environment2, EntityProxy>() {
            // Returns the instance's own proxy so the framework can reach its attribute values and
            // states.
            @Override
            public EntityProxy apply(Environment2 environment) {
                return environment.state;
            }
        }).addAttribute(Environment2.installmentsRelation).addAttribute(Environment2.idProperty).addAttribute(Environment2.nameProperty).build();
    }
}
