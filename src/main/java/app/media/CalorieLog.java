/*
 * Defines the requery entity for table pto_calories, one row holding an intensity, a quantity, a
 * generated integer id and an optional many-to-one link to a TrainingDay. The static block builds
 * a descriptor per column, most of them wired to field accessors and a PropertyState slot, and
 * assembles them into $TYPE last. Each instance owns an EntityProxy bound to $TYPE. Every public
 * method here reads, writes or compares through that proxy, which lets the framework track loaded
 * and changed values.
 */
package app.media;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.DoubleProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class CalorieLog extends SessionBase {

    /**
     * Descriptor that every instance's proxy is bound to; it is built last in the static block
     * because it registers the attributes assigned before it.
     */
    public static final Type $TYPE;

    public static final QueryAttribute intensityProperty;
    public static final QueryAttribute quantityProperty;

    public static final QueryAttribute idProperty;

    /**
     * Bare int form of the installment foreign key with no field accessor, registered through
     * addExpression rather than as a mapped attribute.
     */
    public static final QueryAttribute installmentId;

    /**
     * Object form of the same installment column, bound to the installment field as a TrainingDay.
     */
    public static final QueryAttribute installmentRelation;

    /**
     * One PropertyState slot per attribute; the proxy reads and writes them through the
     * setPropertyState accessors to record whether a value is loaded or modified.
     */
    private PropertyState installmentState;
    private PropertyState idState;
    private PropertyState intensityState;
    private PropertyState quantityState;
    /**
     * Marked transient, so Java serialization skips the proxy; it is created with this instance
     * and $TYPE, so each object gets its own proxy.
     */
    private final transient EntityProxy state = new EntityProxy(this, CalorieLog.$TYPE);

    /**
     * Unboxes the Double the proxy returns, so a null quantity would throw NullPointerException
     * here.
     */
    public double getQuantity() {
        return (Double) state.get(CalorieLog.quantityProperty);
    }

    /**
     * Setting through the proxy rather than the field lets it mark intensity as modified, so the
     * next save writes it.
     */
    public void setIntensity(int intensity) {
        state.set(CalorieLog.intensityProperty, intensity);
    }

    public void setQuantity(double quantity) {
        state.set(CalorieLog.quantityProperty, quantity);
    }

    /**
     * equals and hashCode both delegate to the proxy, so they stay consistent and compare what the
     * proxies compare rather than object references.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof CalorieLog bean) {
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

    // Attribute metadata for each column and the entity type descriptor
    static
    {
        // Foreign-key column view of the installment link: it points at TrainingDay.ID,
        // and both referential actions are CASCADE, so deleting or updating a training day carries
        // through to its calorie logs.
        installmentId = new AttributeBuilder("installment", int.class).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(TrainingDay.class).setReferencedAttribute(new Supplier<QueryAttribute>() {
            // Wrapped in a Supplier so TrainingDay.ID is read only when the metadata resolves the
            // reference, not while this static block runs.
            @Override
            public QueryAttribute get() {
                return TrainingDay.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setMappedAttribute(new Supplier<QueryAttribute>() {
            // TrainingDay.CALORIES_LIST is the collection on the other side that this foreign key
            // maps to.
            @Override
            public QueryAttribute get() {
                return TrainingDay.CALORIES_LIST;
            }
        }).build();
        // Cardinality MANY_TO_ONE with cascade SAVE: saving a log also saves the TrainingDay it
        // points at, and the link may be null.
        installmentRelation = new AttributeBuilder("installment", TrainingDay.class).setProperty(new Property<CalorieLog, TrainingDay>() {
            @Override
            public void set(CalorieLog log, TrainingDay value) {
                log.installment = value;
            }

            @Override
            public TrainingDay get(CalorieLog log) {
                return log.installment;
            }
        }).setPropertyName("installment").setPropertyState(new Property<CalorieLog, PropertyState>() {
            @Override
            public void set(CalorieLog log, PropertyState value) {
                log.installmentState = value;
            }

            @Override
            public PropertyState get(CalorieLog log) {
                return log.installmentState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(TrainingDay.class).setReferencedAttribute(new Supplier<QueryAttribute>() {
            @Override
            public QueryAttribute get() {
                return TrainingDay.ID;
            }
        }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new Supplier<QueryAttribute>() {
            @Override
            public QueryAttribute get() {
                return TrainingDay.CALORIES_LIST;
            }
        }).build();
        // The id is flagged the same way as the generated keys of the other entities here (setKey and
        // setGenerated true), unlike Environment2 whose id is set by the caller.
        idProperty = new AttributeBuilder("id", int.class).setProperty(new IntProperty<CalorieLog>() {
            // The boxed set unboxes into the int field, so a null Integer throws
            // NullPointerException; setInt and getInt let the proxy avoid boxing.
            @Override
            public void set(CalorieLog log, Integer value) {
                log.id = value;
            }

            @Override
            public void setInt(CalorieLog log, int value) {
                log.id = value;
            }

            @Override
            public int getInt(CalorieLog log) {
                return log.id;
            }

            @Override
            public Integer get(CalorieLog log) {
                return log.id;
            }
        }).setPropertyName("id").setPropertyState(new Property<CalorieLog, PropertyState>() {
            @Override
            public void set(CalorieLog log, PropertyState value) {
                log.idState = value;
            }

            @Override
            public PropertyState get(CalorieLog log) {
                return log.idState;
            }
        }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();
        // Non-nullable int column that is neither key nor generated, so it is written by
        // setIntensity or filled from a loaded row.
        intensityProperty = new AttributeBuilder("intensity", int.class).setProperty(new IntProperty<CalorieLog>() {
            @Override
            public void set(CalorieLog log, Integer value) {
                log.intensity = value;
            }

            @Override
            public void setInt(CalorieLog log, int value) {
                log.intensity = value;
            }

            @Override
            public int getInt(CalorieLog log) {
                return log.intensity;
            }

            @Override
            public Integer get(CalorieLog log) {
                return log.intensity;
            }
        }).setPropertyName("intensity").setPropertyState(new Property<CalorieLog, PropertyState>() {
            @Override
            public void set(CalorieLog log, PropertyState value) {
                log.intensityState = value;
            }

            @Override
            public PropertyState get(CalorieLog log) {
                return log.intensityState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
        // Declared as double with a DoubleProperty, whose getDouble and setDouble give the proxy a
        // primitive path next to the boxed get and set.
        quantityProperty = new AttributeBuilder("quantity", double.class).setProperty(new DoubleProperty<CalorieLog>() {
            @Override
            public void setDouble(CalorieLog log, double value) {
                log.quantity = value;
            }

            @Override
            public void set(CalorieLog log, Double value) {
                log.quantity = value;
            }

            @Override
            public double getDouble(CalorieLog log) {
                return log.quantity;
            }

            @Override
            public Double get(CalorieLog log) {
                return log.quantity;
            }
        }).setPropertyName("quantity").setPropertyState(new Property<CalorieLog, PropertyState>() {
            @Override
            public void set(CalorieLog log, PropertyState value) {
                log.quantityState = value;
            }

            @Override
            public PropertyState get(CalorieLog log) {
                return log.quantityState;
            }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();
        // Registers quantity, intensity, installment and id as attributes; installmentId is added
        // separately with addExpression() as the key-only form of the relation.
        $TYPE = new TypeBuilder(CalorieLog.class, "pto_calories").setBaseType(SessionBase.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
                .setFactory(new Supplier<CalorieLog>() {
            // Factory the framework calls to create an empty instance, for example when it
            // materializes a row; the field initializer gives each one a fresh proxy, and the
            // cacheable type lets such instances be kept in the entity cache.
            @Override
            public CalorieLog get() {
                return new CalorieLog();
            }
        }).setProxyProvider(new Function<CalorieLog, EntityProxy>() {
            // Returns the instance's own proxy, which is how the framework reaches an object's
            // attribute values and states.
            @Override
            public EntityProxy apply(CalorieLog log) {
                return log.state;
            }
        }).addAttribute(quantityProperty).addAttribute(intensityProperty).addAttribute(installmentRelation).addAttribute(idProperty).addExpression(installmentId).build();
    }
}
