/*
 * Defines the requery entity for table pto_circuit: a row with a generated integer id, a sort
 * number, an optional many-to-one link to a TrainingDay and a one-to-many list of Exercise2 rows.
 * The static block builds a descriptor per column against the fields of CircuitBase, then
 * assembles them into $TYPE. Each instance owns an EntityProxy bound to $TYPE, and all public
 * methods go through it, so the framework tracks loaded and modified values.
 */
package app.media;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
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

public class Circuit2 extends CircuitBase {

    public static final Type $TYPE;

    public static final QueryAttribute id2;
    public static final QueryAttribute sortNumber2;
    /**
     * One-to-many list mapped by Exercise2.CIRCUIT; cascade SAVE and DELETE carries saving or
     * deleting a circuit on to its exercises.
     */
    public static final QueryAttribute exerciseListRelation;

    /**
     * installmentId and installmentRelation describe one installment column: the first as a bare
     * int foreign key registered with addExpression, the second bound to the installment field.
     */
    public static final QueryAttribute installmentId;
    public static final QueryAttribute installmentRelation;

    /**
     * PropertyState slots the proxy uses, through the setPropertyState accessors, to record
     * whether each attribute is loaded or modified.
     */
    private PropertyState exerciseListState;
    private PropertyState installmentState;
    private PropertyState idState;
    private PropertyState sortNumberState;
    /**
     * Marked transient so serialization skips it; each instance builds its own proxy from this and
     * $TYPE.
     */
    private final transient EntityProxy state = new EntityProxy(this, Circuit2.$TYPE);

    /**
     * Raw List cast from the proxy; its elements are Exercise2 by the list builder's declaration,
     * but the compiler does not check that.
     */
    public List getExerciseList() {
        return (List) state.get(Circuit2.exerciseListRelation);
    }

    /**
     * Read through the proxy and the id2 accessor; since the key is generated by the database, it
     * is meaningful once the row has been saved.
     */
    public int getId() {
        return (Integer) state.get(Circuit2.id2);
    }

    /**
     * The link is nullable, so this can return null when the circuit has no training day.
     */
    public TrainingDay getInstallment() {
        return (TrainingDay) state.get(Circuit2.installmentRelation);
    }

    public int getSortNumber() {
        return (Integer) state.get(Circuit2.sortNumber2);
    }

    @Override
    public boolean equals(Object obj) {
        // equals and hashCode both delegate to the proxy, keeping them consistent with each other.
        if (obj instanceof Circuit2 bean) {
            return bean.state.equals(state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    /**
     * Written through the proxy so sortNumber is marked modified and included in the next update.
     */
    public void setSortNumber(int sortNumber) {
        state.set(Circuit2.sortNumber2, sortNumber);
    }

    @Override
    public String toString() {
        return state.toString();
    }

    // Attribute metadata for each column and the entity type descriptor
    static {
        exerciseListRelation = new ListAttributeBuilder("exerciseList", List.class, Exercise2.class).setProperty(new Property<Circuit2, List>() {
            @Override
            public void set(Circuit2 circuit, List value) {
                circuit.exerciseList = value;
            }

            @Override
            public List get(Circuit2 circuit) {
                return circuit.exerciseList;
            }
        }).setPropertyName("exerciseList").setPropertyState(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.exerciseListState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.exerciseListState;
            }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE).setCardinality(Cardinality.ONE_TO_MANY)
                .setMappedAttribute(new Supplier<QueryAttribute>() {
            // The Supplier defers reading Exercise2.CIRCUIT until the metadata resolves the
            // mapping, rather than during this static block.
            @Override
            public QueryAttribute get() {
                return Exercise2.CIRCUIT;
            }
        }).build();
        // References TrainingDay.ID with CASCADE on delete and update, so removing a training day
        // or changing its id carries through to its circuits in the database.
        installmentId = new AttributeBuilder("installment", int.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(TrainingDay.class).setReferencedAttribute(new Supplier<QueryAttribute>() {
            @Override
            public QueryAttribute get() {
                return TrainingDay.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setMappedAttribute(new Supplier<QueryAttribute>() {
            @Override
            public QueryAttribute get() {
                return TrainingDay.CIRCUIT_LIST;
            }
        }).build();
        // MANY_TO_ONE with cascade SAVE: saving a circuit also saves the TrainingDay it refers to;
        // the mapped side is TrainingDay.CIRCUIT_LIST.
        installmentRelation = new AttributeBuilder("installment", TrainingDay.class).setProperty(new Property<Circuit2, TrainingDay>() {
            @Override
            public void set(Circuit2 circuit, TrainingDay value) {
                circuit.installment = value;
            }

            @Override
            public TrainingDay get(Circuit2 circuit) {
                return circuit.installment;
            }
        }).setPropertyName("installment").setPropertyState(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.installmentState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.installmentState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(TrainingDay.class).setReferencedAttribute(new Supplier<QueryAttribute>() {
            @Override
            public QueryAttribute get() {
                return TrainingDay.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new Supplier<QueryAttribute>() {
            @Override
            public QueryAttribute get() {
                return TrainingDay.CIRCUIT_LIST;
            }
        }).build();
        // Key, generated and read-only: the database supplies the value, and this class exposes no
        // setter for it.
        id2 = new AttributeBuilder("id", int.class).setProperty(new IntProperty<Circuit2>() {
            // The boxed set unboxes into an int field, so a null Integer throws
            // NullPointerException.
            @Override
            public void set(Circuit2 circuit, Integer value) {
                circuit.id = value;
            }

            @Override
            public void setInt(Circuit2 circuit, int value) {
                circuit.id = value;
            }

            @Override
            public int getInt(Circuit2 circuit) {
                return circuit.id;
            }

            @Override
            public Integer get(Circuit2 circuit) {
                return circuit.id;
            }
        }).setPropertyName("id").setPropertyState(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.idState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.idState;
            }
        }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();
        // Non-nullable int with a public setter; its value is whatever setSortNumber or a loaded
        // row put in the field.
        sortNumber2 = new AttributeBuilder("sortNumber", int.class).setProperty(new IntProperty<Circuit2>() {
            @Override
            public void set(Circuit2 circuit, Integer value) {
                circuit.sortNumber = value;
            }

            @Override
            public void setInt(Circuit2 circuit, int value) {
                circuit.sortNumber = value;
            }

            @Override
            public int getInt(Circuit2 circuit) {
                return circuit.sortNumber;
            }

            @Override
            public Integer get(Circuit2 circuit) {
                return circuit.sortNumber;
            }
        }).setPropertyName("sortNumber").setPropertyState(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.sortNumberState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.sortNumberState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
        // Attribute order passed to addAttribute() defines the registered set; installmentId is added with
        // addExpression() as the key-only form.
        $TYPE = new TypeBuilder(Circuit2.class, "pto_circuit").setBaseType(CircuitBase.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
                .setFactory(new Supplier<Circuit2>() {
            // Factory the framework uses to create empty Circuit2 instances, each with a fresh
            // proxy; the type is cacheable and not stateless, so instances can sit in the entity
            // cache with per-attribute state tracking.
            @Override
            public Circuit2 get() {
                return new Circuit2();
            }
        }).setProxyProvider(new Function<Circuit2, EntityProxy>() {
            // Hands the framework the instance's own proxy so it can reach attribute values and
            // states.
            @Override
            public EntityProxy apply(Circuit2 circuit) {
                return circuit.state;
            }
        }).addAttribute(sortNumber2).addAttribute(exerciseListRelation).addAttribute(installmentRelation).addAttribute(id2).addExpression(installmentId).build();
    }
}
