package app.media;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Persistent circuit entity mapped to pto_circuit, linking one training day to an ordered list of
 * exercises.
 */
public class Circuit2 extends CircuitBase {

    public static final E6.p_2 $TYPE;

    public static final E6.n_2 id2;
    public static final E6.n_2 sortNumber2;
    public static final E6.a_2 exerciseListRelation;

    public static final E6.o_2 installmentId;
    public static final E6.n_2 installmentRelation;

    private PropertyState exerciseListState;
    private PropertyState installmentState;
    private PropertyState idState;
    private PropertyState sortNumberState;
    /**
     * Transient tracking state; equals and hashCode compare this state, so a circuit's hash may
     * change as its fields are loaded or modified.
     */
    private final transient F6.g state = new F6.g(this, Circuit2.$TYPE);

    public List getExerciseList() {
        // Returns the list managed by the persistence layer; it may be lazily loaded through the
        // relation.
        return (List) state.q(Circuit2.exerciseListRelation);
    }

    public int getId() {
        // Unboxing throws a NullPointerException if the id has not been assigned.
        return (Integer) state.q(Circuit2.id2);
    }

    public TrainingDay getInstallment() {
        return (TrainingDay) state.q(Circuit2.installmentRelation);
    }

    public int getSortNumber() {
        // The (Integer) cast unboxes, so a null sortNumber throws here rather than returning 0.
        return (Integer) state.q(Circuit2.sortNumber2);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Circuit2 bean) {
            return bean.state.equals(state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    public void setSortNumber(int sortNumber) {
        state.F(Circuit2.sortNumber2, sortNumber);
    }

    @Override
    public String toString() {
        return state.toString();
    }

    // Attribute metadata for each column and the entity type descriptor
    static {
        // One circuit owns many exercises; SAVE and DELETE cascade, so deleting a circuit also
        // deletes its exercises.
        exerciseListRelation = new E6.l_2("exerciseList", List.class, Exercise2.class).B0(new Property<Circuit2, List>() {
            @Override
            public void set(Circuit2 circuit, List value) {
                circuit.exerciseList = value;
            }

            @Override
            public List get(Circuit2 circuit) {
                return circuit.exerciseList;
            }
        }).C0("exerciseList").D0(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.exerciseListState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.exerciseListState;
            }
        }).v0(false).E0(true).y0(false).A0(true).H0(false).s0(CascadeAction.SAVE, CascadeAction.DELETE).r0(Cardinality.ONE_TO_MANY)
                .z0(new Supplier<E6.a_2>() {
            @Override
            public E6.a_2 get() {
                // Inverse side of the exercise relation; must name the property on Exercise2 that
                // points back at the circuit.
                return Exercise2.CIRCUIT;
            }
        }).q0();
        // Key-only view of the installment column; CASCADE on both actions means removing a
        // training day removes its circuits.
        installmentId = new E6.b_2("installment", int.class).v0(false).E0(false).y0(false).A0(true).H0(false).u0(true)
                .G0(TrainingDay.class).F0(new Supplier<E6.a_2>() {
            @Override
            public E6.a_2 get() {
                return TrainingDay.ID;
            }
        }).t0(ReferentialAction.CASCADE).I0(ReferentialAction.CASCADE).s0(CascadeAction.SAVE).z0(new Supplier<E6.a_2>() {
            @Override
            public E6.a_2 get() {
                // Must match the list property on TrainingDay that holds circuits, or the two
                // sides of the relation diverge.
                return TrainingDay.CIRCUIT_LIST;
            }
        }).q0();
        // Object view of the same "installment" column; keep the name in step with installmentId.
        installmentRelation = new E6.b_2("installment", TrainingDay.class).B0(new Property<Circuit2, TrainingDay>() {
            @Override
            public void set(Circuit2 circuit, TrainingDay value) {
                circuit.installment = value;
            }

            @Override
            public TrainingDay get(Circuit2 circuit) {
                return circuit.installment;
            }
        }).C0("installment").D0(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.installmentState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.installmentState;
            }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).u0(true).G0(TrainingDay.class).F0(new Supplier<E6.a_2>() {
            @Override
            public E6.a_2 get() {
                return TrainingDay.ID;
            }
        }).t0(ReferentialAction.CASCADE).I0(ReferentialAction.CASCADE).s0(CascadeAction.SAVE).r0(Cardinality.MANY_TO_ONE).z0(new Supplier<E6.a_2>() {
            @Override
            public E6.a_2 get() {
                return TrainingDay.CIRCUIT_LIST;
            }
        }).q0();
        id2 = new E6.b_2("id", int.class).B0(new IntProperty<Circuit2>() {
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
        }).C0("id").D0(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.idState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.idState;
            }
        }).x0(true).v0(true).E0(true).y0(false).A0(false).H0(false).q0();
        sortNumber2 = new E6.b_2("sortNumber", int.class).B0(new IntProperty<Circuit2>() {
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
        }).C0("sortNumber").D0(new Property<Circuit2, PropertyState>() {
            @Override
            public void set(Circuit2 circuit, PropertyState value) {
                circuit.sortNumberState = value;
            }

            @Override
            public PropertyState get(Circuit2 circuit) {
                return circuit.sortNumberState;
            }
        }).v0(false).E0(false).y0(false).A0(false).H0(false).q0();
        // Attribute order passed to a() defines the registered set; installmentId is added with
        // e() as the key-only form.
        $TYPE = new E6.q_2(Circuit2.class, "pto_circuit").h(CircuitBase.class).j(true).m(false).p(false).q(false).t(false)
                .k(new Supplier<Circuit2>() {
            @Override
            public Circuit2 get() {
                return new Circuit2();
            }
        }).o(new Function<Circuit2, F6.g>() {
            @Override
            public F6.g apply(Circuit2 circuit) {
                return circuit.state;
            }
        }).a(sortNumber2).a(exerciseListRelation).a(installmentRelation).a(id2).e(installmentId).g();
    }
}
