/*
 * Defines the requery metadata for the TrainingDay entity, mapped to the table "pto_installment",
 * and typed getters and setters that route every access through a per-instance EntityProxy. Each
 * static QueryAttribute pairs two accessors: one that casts the Object to TrainingDay and reads or
 * writes the backing field directly, and one for that property's PropertyState slot.
 * ENTITY_DESCRIPTOR gathers the attributes with a factory and a proxy provider, and ModelSchema
 * registers it. The public getters and setters never touch backing fields themselves; they call
 * state.get or state.set with the matching attribute. Equality, hashing and toString also delegate
 * to the proxy.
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
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

public class TrainingDay extends AbstractTrainingDay {

    /**
     * One-to-many list of Circuit2 rows, read-only and nullable; saving or deleting a TrainingDay
     * cascades the save or delete to the listed circuits, and the owning side of the link is the
     * Circuit2 attribute named in setMappedAttribute.
     */
    public static final QueryAttribute CIRCUIT_LIST = new ListAttributeBuilder("circuitList", List.class, Circuit2.class)
            .setProperty(new Property() {
                // The proxy hands values as Object, so the cast to TrainingDay and List is what
                // ties this generic accessor to the circuits field; a value of another type fails
                // with ClassCastException.
                @Override
                public void set(Object object, Object value) { write((TrainingDay) object, (List) value); }

                @Override
                public Object get(Object object) { return read((TrainingDay) object); }

                public List read(TrainingDay object) { return object.circuits; }

                public void write(TrainingDay object, List value) { object.circuits = value; }
            }).setPropertyName("circuitList")
            .setPropertyState(new Property() {
                // Second accessor, for bookkeeping rather than data: it stores the PropertyState
                // the proxy assigns to circuitList in circuitListMeta.
                @Override
                public void set(Object object, Object value) { write((TrainingDay) object, (PropertyState) value); }

                @Override
                public Object get(Object object) { return read((TrainingDay) object); }

                public PropertyState read(TrainingDay object) { return object.circuitListMeta; }

                public void write(TrainingDay object, PropertyState value) { object.circuitListMeta = value; }
            }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false)
            .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
            .setCardinality(Cardinality.ONE_TO_MANY)
            .setMappedAttribute(new Supplier() {
                // Wrapped in a Supplier so Circuit2.installmentRelation is read only when get is
                // called, after both classes have finished static initialisation, instead of while
                // TrainingDay's own static fields are still being built.
                @Override
                public QueryAttribute get() { return Circuit2.installmentRelation; }
            }).build();

    /**
     * Same shape as CIRCUIT_LIST for CalorieLog rows: read-only, nullable, one-to-many, with save
     * and delete cascading to the listed entries, mapped by the CalorieLog side.
     */
    public static final QueryAttribute CALORIES_LIST = new ListAttributeBuilder("caloriesList", List.class, CalorieLog.class)
            .setProperty(new Property() {
                @Override
                public void set(Object object, Object value) { write((TrainingDay) object, (List) value); }

                @Override
                public Object get(Object object) { return read((TrainingDay) object); }

                public List read(TrainingDay object) { return object.calories; }

                public void write(TrainingDay object, List value) { object.calories = value; }
            }).setPropertyName("caloriesList")
            .setPropertyState(new Property() {
                @Override
                public void set(Object object, Object value) { write((TrainingDay) object, (PropertyState) value); }

                @Override
                public Object get(Object object) { return read((TrainingDay) object); }

                public PropertyState read(TrainingDay object) { return object.caloriesListMeta; }

                public void write(TrainingDay object, PropertyState value) { object.caloriesListMeta = value; }
            }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false)
            .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
            .setCardinality(Cardinality.ONE_TO_MANY)
            .setMappedAttribute(new Supplier() {
                // Deferred like the circuit mapping so the CalorieLog static field is resolved
                // lazily.
                @Override
                public QueryAttribute get() { return CalorieLog.installmentRelation; }
            }).build();

    // Foreign key column pointing at the environment's id
    public static final QueryAttribute ENVIRONMENT_RELATION = new AttributeBuilder("environment", int.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
            .setReferencedClass(Environment2.class)
            .setReferencedAttribute(new Supplier() {
                // Points the foreign key at Environment2's id attribute; on the database side,
                // deleting or updating that referenced row cascades to this row.
                @Override
                public QueryAttribute get() { return Environment2.idProperty; }
            }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE)
            .setMappedAttribute(new Supplier() {
                // Links the key to the inverse collection on Environment2.
                @Override
                public QueryAttribute get() { return Environment2.installmentsRelation; }
            }).build();
    /**
     * Object-typed view of the same "environment" name as ENVIRONMENT_RELATION: a nullable
     * many-to-one reference to Environment2 with a Property accessor on the environment field, the
     * same referential cascades, and save cascading from this entity to its Environment2.
     */
    public static final QueryAttribute ENVIRONMENT = new AttributeBuilder("environment", Environment2.class).setProperty(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Environment2) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Environment2 read(TrainingDay object) {
            return object.environment;
        }

        public void write(TrainingDay object, Environment2 value) {
            object.environment = value;
        }
    }).setPropertyName("environment").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.environmentMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.environmentMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
            .setReferencedClass(Environment2.class)
            .setReferencedAttribute(new Supplier() {
                // Resolved lazily for the same static-initialisation reason as the other
                // Suppliers.
                @Override
                public QueryAttribute get() {
                    return Environment2.idProperty;
                }
            }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE)
            .setMappedAttribute(new Supplier() {
                @Override
                public QueryAttribute get() {
                    return Environment2.installmentsRelation;
                }
            }).build();
    /**
     * Integer id. It is the only property built with .setKey(true), and it uses the int-specialised
     * accessor so reads and writes can avoid boxing.
     */
    public static final QueryAttribute ID = new AttributeBuilder("id", int.class).setProperty(new IntProperty() {
        // IntProperty gives two paths to the same field: set takes a boxed Integer, while setInt
        // and getInt carry a primitive int.
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Integer) value);
        }

        @Override
        public void setInt(Object object, int value) {
            writeInt((TrainingDay) object, value);
        }

        @Override
        public int getInt(Object object) {
            return readInt((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        // Returns the int field autoboxed, so the generic get path always yields an Integer.
        public Integer read(TrainingDay object) {
            return object.id;
        }

        public int readInt(TrainingDay object) {
            return object.id;
        }

        public void write(TrainingDay object, Integer value) {
            object.id = value;
        }

        public void writeInt(TrainingDay object, int value) {
            object.id = value;
        }
    }).setPropertyName("id").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.idMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.idMeta = value;
        }
    })
            .setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Free text, nullable, with plain Property accessors on the description field.
     */
    public static final QueryAttribute DESCRIPTION = new AttributeBuilder("description", String.class).setProperty(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (String) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public String read(TrainingDay object) {
            return object.description;
        }

        public void write(TrainingDay object, String value) {
            object.description = value;
        }
    }).setPropertyName("description").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.descriptionMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.descriptionMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Plain int column, not a foreign key in this metadata and not nullable; set with
     * setTrainingRoutineId.
     */
    public static final QueryAttribute TRAINING_ROUTINE_ID = new AttributeBuilder("trainingRoutineId", int.class).setProperty(new IntProperty() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Integer) value);
        }

        @Override
        public void setInt(Object object, int value) {
            writeInt((TrainingDay) object, value);
        }

        @Override
        public int getInt(Object object) {
            return readInt((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Integer read(TrainingDay object) {
            return object.trainingRoutineId;
        }

        public int readInt(TrainingDay object) {
            return object.trainingRoutineId;
        }

        public void write(TrainingDay object, Integer value) {
            object.trainingRoutineId = value;
        }

        public void writeInt(TrainingDay object, int value) {
            object.trainingRoutineId = value;
        }
    }).setPropertyName("trainingRoutineId").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.trainingRoutineIdMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.trainingRoutineIdMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Non-nullable int counter with the same accessor pattern as ID, without the key flag.
     */
    public static final QueryAttribute TOTAL_TRAINING_COUNT = new AttributeBuilder("totalTrainingCount", int.class).setProperty(new IntProperty() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Integer) value);
        }

        @Override
        public void setInt(Object object, int value) {
            writeInt((TrainingDay) object, value);
        }

        @Override
        public int getInt(Object object) {
            return readInt((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Integer read(TrainingDay object) {
            return object.totalTrainingCount;
        }

        public int readInt(TrainingDay object) {
            return object.totalTrainingCount;
        }

        public void write(TrainingDay object, Integer value) {
            object.totalTrainingCount = value;
        }

        public void writeInt(TrainingDay object, int value) {
            object.totalTrainingCount = value;
        }
    }).setPropertyName("totalTrainingCount").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.totalTrainingCountMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.totalTrainingCountMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Non-nullable int column; for example setTrainingTime(45) ends with 45 stored in trainingTime
     * and getTrainingTime returning 45.
     */
    public static final QueryAttribute TRAINING_TIME = new AttributeBuilder("trainingTime", int.class).setProperty(new IntProperty() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Integer) value);
        }

        @Override
        public void setInt(Object object, int value) {
            writeInt((TrainingDay) object, value);
        }

        @Override
        public int getInt(Object object) {
            return readInt((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Integer read(TrainingDay object) {
            return object.trainingTime;
        }

        public int readInt(TrainingDay object) {
            return object.trainingTime;
        }

        public void write(TrainingDay object, Integer value) {
            object.trainingTime = value;
        }

        public void writeInt(TrainingDay object, int value) {
            object.trainingTime = value;
        }
    }).setPropertyName("trainingTime").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.trainingTimeMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.trainingTimeMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Non-nullable int counter written by setFinishedTrainingCount.
     */
    public static final QueryAttribute FINISHED_TRAINING_COUNT = new AttributeBuilder("finishedTrainingCount", int.class).setProperty(new IntProperty() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Integer) value);
        }

        @Override
        public void setInt(Object object, int value) {
            writeInt((TrainingDay) object, value);
        }

        @Override
        public int getInt(Object object) {
            return readInt((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Integer read(TrainingDay object) {
            return object.finishedTrainingCount;
        }

        public int readInt(TrainingDay object) {
            return object.finishedTrainingCount;
        }

        public void write(TrainingDay object, Integer value) {
            object.finishedTrainingCount = value;
        }

        public void writeInt(TrainingDay object, int value) {
            object.finishedTrainingCount = value;
        }
    }).setPropertyName("finishedTrainingCount").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.finishedTrainingCountMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.finishedTrainingCountMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Non-nullable int counter written by setTotalExerciseCount.
     */
    public static final QueryAttribute TOTAL_EXERCISE_COUNT = new AttributeBuilder("totalExerciseCount", int.class).setProperty(new IntProperty() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (Integer) value);
        }

        @Override
        public void setInt(Object object, int value) {
            writeInt((TrainingDay) object, value);
        }

        @Override
        public int getInt(Object object) {
            return readInt((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Integer read(TrainingDay object) {
            return object.totalExerciseCount;
        }

        public int readInt(TrainingDay object) {
            return object.totalExerciseCount;
        }

        public void write(TrainingDay object, Integer value) {
            object.totalExerciseCount = value;
        }

        public void writeInt(TrainingDay object, int value) {
            object.totalExerciseCount = value;
        }
    }).setPropertyName("totalExerciseCount").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.totalExerciseCountMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.totalExerciseCountMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Nullable string with the same plain accessor pair as DESCRIPTION.
     */
    public static final QueryAttribute NAME = new AttributeBuilder("name", String.class).setProperty(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (String) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public String read(TrainingDay object) {
            return object.name;
        }

        public void write(TrainingDay object, String value) {
            object.name = value;
        }
    }).setPropertyName("name").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.nameMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.nameMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();
    /**
     * Non-nullable boolean; BooleanProperty adds primitive getBoolean and setBoolean next to the
     * boxed get and set.
     */
    public static final QueryAttribute TRAINING_OF_THE_DAY = new AttributeBuilder("trainingOfTheDay", boolean.class).setProperty(new BooleanProperty() {
        @Override
        public void setBoolean(Object object, boolean value) {
            writeBoolean((TrainingDay) object, value);
        }

        @Override
        public void set(Object object, Object value) {
            // Unboxes on assignment, so a null Boolean here would throw NullPointerException.
            write((TrainingDay) object, (Boolean) value);
        }

        @Override
        public boolean getBoolean(Object object) {
            return readBoolean((TrainingDay) object);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public Boolean read(TrainingDay object) {
            return object.trainingOfTheDay;
        }

        public boolean readBoolean(TrainingDay object) {
            return object.trainingOfTheDay;
        }

        public void write(TrainingDay object, Boolean value) {
            object.trainingOfTheDay = value;
        }

        public void writeBoolean(TrainingDay object, boolean value) {
            object.trainingOfTheDay = value;
        }
    }).setPropertyName("trainingOfTheDay").setPropertyState(new Property() {
        @Override
        public void set(Object object, Object value) {
            write((TrainingDay) object, (PropertyState) value);
        }

        @Override
        public Object get(Object object) {
            return read((TrainingDay) object);
        }

        public PropertyState read(TrainingDay object) {
            return object.trainingOfTheDayMeta;
        }

        public void write(TrainingDay object, PropertyState value) {
            object.trainingOfTheDayMeta = value;
        }
    })
            .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
    /**
     * Declared after every attribute because Java runs static initialisers in textual order and
     * addAttribute would otherwise receive null; it lists twelve attributes and takes
     * ENVIRONMENT_RELATION through addExpression, since that attribute has no Property accessor.
     */
    public static final Type ENTITY_DESCRIPTOR = new TypeBuilder(TrainingDay.class, "pto_installment").setBaseType(AbstractTrainingDay.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier() {
        // Factory the framework uses to create empty TrainingDay instances, which requires the
        // no-argument constructor.
        @Override
        public TrainingDay get() {
            return new TrainingDay();
        }
    }).setProxyProvider(new Function() {
        // Maps an entity to its EntityProxy, the same state object the getters and setters use, so
        // framework code and the accessors share one proxy per instance.
        public EntityProxy getState(TrainingDay object) {
            return object.state;
        }

        @Override
        public Object apply(Object object) {
            return getState((TrainingDay) object);
        }
    }).addAttribute(CIRCUIT_LIST).addAttribute(TOTAL_TRAINING_COUNT).addAttribute(CALORIES_LIST).addAttribute(DESCRIPTION).addAttribute(TRAINING_TIME).addAttribute(ENVIRONMENT).addAttribute(TOTAL_EXERCISE_COUNT).addAttribute(ID).addAttribute(TRAINING_ROUTINE_ID).addAttribute(TRAINING_OF_THE_DAY).addAttribute(FINISHED_TRAINING_COUNT).addAttribute(NAME)
            .addExpression(ENVIRONMENT_RELATION)
            .build();

    /**
     * Meta slots, one per property, written and read only through the setPropertyState accessors above.
     */
    private PropertyState circuitListMeta;

    private PropertyState caloriesListMeta;

    private PropertyState environmentMeta;

    private PropertyState idMeta;

    private PropertyState descriptionMeta;

    private PropertyState trainingRoutineIdMeta;

    private PropertyState totalTrainingCountMeta;

    private PropertyState trainingTimeMeta;

    private PropertyState finishedTrainingCountMeta;

    private PropertyState totalExerciseCountMeta;

    private PropertyState nameMeta;

    private PropertyState trainingOfTheDayMeta;

    /**
     * Built per instance from ENTITY_DESCRIPTOR, which is ready because static fields finish
     * before any constructor runs; transient, so Java serialisation skips it.
     */
    private final transient EntityProxy state = new EntityProxy(this, ENTITY_DESCRIPTOR);

    /**
     * Reads through the proxy, not the circuits field, so the proxy's handling of the attribute
     * applies; the result may be null because the attribute is nullable.
     */
    public List getCircuitList() {
        return (List)this.state.get(CIRCUIT_LIST);
    }

    public String getDescription() {
        return (String)this.state.get(DESCRIPTION);
    }

    /**
     * Returns the many-to-one Environment2 reference through the proxy, or null when none is set.
     */
    public Environment2 getEnvironment() {
        return (Environment2)this.state.get(ENVIRONMENT);
    }

    public int getFinishedTrainingCount() {
        // FINISHED_TRAINING_COUNT is non-nullable, so unboxing with intValue expects the proxy to
        // return an Integer.
        return ((Integer)this.state.get(FINISHED_TRAINING_COUNT)).intValue();
    }

    public int getId() {
        // Key lookup through the proxy; for example, after setId(7) the proxy holds Integer 7 and
        // this returns 7.
        return ((Integer)this.state.get(ID)).intValue();
    }

    public String getName() {
        return (String)this.state.get(NAME);
    }

    public int getTotalExerciseCount() {
        return ((Integer)this.state.get(TOTAL_EXERCISE_COUNT)).intValue();
    }

    public int getTotalTrainingCount() {
        return ((Integer)this.state.get(TOTAL_TRAINING_COUNT)).intValue();
    }

    public int getTrainingRoutineId() {
        return ((Integer)this.state.get(TRAINING_ROUTINE_ID)).intValue();
    }

    public int getTrainingTime() {
        return ((Integer)this.state.get(TRAINING_TIME)).intValue();
    }

    public boolean isTrainingOfTheDay() {
        // Unboxes the proxy's value; the attribute is non-nullable.
        return ((Boolean)this.state.get(TRAINING_OF_THE_DAY)).booleanValue();
    }

    public void setDescription(String description) {
        // Goes through the proxy so the write updates the field and the proxy's record of the
        // property together.
        this.state.set(DESCRIPTION, description);
    }

    public void setFinishedTrainingCount(int finishedTrainingCount) {
        // Boxes the primitive before handing it to state.set, which takes Object values.
        this.state.set(FINISHED_TRAINING_COUNT, Integer.valueOf(finishedTrainingCount));
    }

    /**
     * Sets the key; equals and hashCode delegate to the proxy, so changing the id after the entity
     * sits in a hash-based collection can move its hash.
     */
    public void setId(int id) {
        this.state.set(ID, Integer.valueOf(id));
    }

    public void setName(String name) {
        this.state.set(NAME, name);
    }

    public void setTotalExerciseCount(int totalExerciseCount) {
        this.state.set(TOTAL_EXERCISE_COUNT, Integer.valueOf(totalExerciseCount));
    }

    public void setTotalTrainingCount(int totalTrainingCount) {
        this.state.set(TOTAL_TRAINING_COUNT, Integer.valueOf(totalTrainingCount));
    }

    public void setTrainingOfTheDay(boolean trainingOfTheDay) {
        this.state.set(TRAINING_OF_THE_DAY, Boolean.valueOf(trainingOfTheDay));
    }

    public void setTrainingRoutineId(int trainingRoutineId) {
        this.state.set(TRAINING_ROUTINE_ID, Integer.valueOf(trainingRoutineId));
    }

    public void setTrainingTime(int trainingTime) {
        this.state.set(TRAINING_TIME, Integer.valueOf(trainingTime));
    }

    /**
     * Two TrainingDay objects are equal exactly when their proxies are equal; any non-TrainingDay,
     * including null, gives false.
     */
    @Override
    public boolean equals(Object other) {
        return (other instanceof TrainingDay && ((TrainingDay)other).state.equals(this.state));
    }

    @Override
    public int hashCode() {
        return this.state.hashCode();
    }

    @Override
    public String toString() {
        return this.state.toString();
    }

    /**
     * Reads the CalorieLog list through the proxy; nullable like the circuit list.
     */
    public List getCaloriesList() {
        return (List)this.state.get(CALORIES_LIST);
    }
}
