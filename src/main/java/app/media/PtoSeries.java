/*
 * Maps one row of the "pto_series" table for the requery persistence library. The static block
 * builds one attribute per persisted value and wires each to two accessor objects: one reads and
 * writes the inherited data field, the other its PropertyState slot. It then gathers them all into
 * entityType. Each instance wraps itself in an EntityProxy over entityType, and every public
 * getter, setter, equals, hashCode and toString goes through that proxy rather than the fields.
 * The exercise link is many-to-one; the video and audio lists are many-to-many through SeriesVideo
 * and SeriesAudio.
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
import io.requery.proxy.DoubleProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.IntProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * An entity whose data sits in fields it inherits from TrainingDayFields. Those fields are named
 * by the accessor objects in the static block, not declared here, and code reaches them only
 * through the values proxy and the attributes below.
 */
public class PtoSeries extends TrainingDayFields {

  /////////////////////////////////////////////////////////////////////////////
  //    CONSTANTS                                                            //
  ///////////////////////////////////////////////////////////////////////////

  public static final QueryAttribute sortNumberProperty;

  /**
   * This and the other QueryAttribute constants, including sortNumberProperty above, are assigned
   * exactly once in the static block. The getters and setters pass them as keys to the proxy, and
   * queries can use them as column references.
   */
  public static final QueryAttribute perceptionFeedbackProperty;

  public static final QueryAttribute durationFeedbackProperty;

  public static final QueryAttribute repetitionFeedbackProperty;

  public static final QueryAttribute loadFeedbackProperty;

  public static final QueryAttribute cardioRateFeedbackProperty;

  public static final QueryAttribute cardioValueFeedbackProperty;

  /**
   * An int attribute built with setNullable(false). The same holds for restInSeconds, sortNumber,
   * durationFeedback and perceptionFeedback.
   */
  public static final QueryAttribute durationProperty;

  /**
   * A double attribute, non-nullable, with a DoubleProperty accessor so the proxy can read it
   * without boxing.
   */
  public static final QueryAttribute distanceProperty;

  public static final QueryAttribute restInSecondsProperty;

  public static final QueryAttribute repetitionProperty;

  public static final QueryAttribute exerciseProperty;

  /**
   * The key attribute. It is generated and read-only, which is why this class offers getId but no
   * setId.
   */
  public static final QueryAttribute idProperty;

  /**
   * Read through isDone() and written through setDone(). Its state slot is doneFieldMeta rather
   * than a field named after the attribute.
   */
  public static final QueryAttribute isDoneProperty;

  /**
   * A many-to-many list relation. Only a getter exists for it, and the attribute itself is built
   * read-only.
   */
  public static final QueryAttribute videoListRelation;

  public static final QueryAttribute audioListRelation;

  /**
   * Holds the column name "exercise" like exerciseProperty, but typed int and with no field
   * accessors. entityType adds it with addExpression instead of addAttribute, so it is not one of
   * the entity's attributes.
   */
  public static final QueryAttribute exerciseRelationProperty;

  /**
   * Assigned last in the static block, because building it needs every attribute above to be
   * non-null already.
   */
  public static final Type entityType;

  /////////////////////////////////////////////////////////////////////////////
  //    FIELDS                                                               //
  ///////////////////////////////////////////////////////////////////////////

  private PropertyState sortNumberFieldMeta;

  /**
   * This and the other PropertyState fields are written and read only by the setPropertyState
   * accessors in the static block. The proxy keeps this instance's per-attribute state there, one
   * slot per attribute.
   */
  private PropertyState perceptionFeedbackFieldMeta;

  private PropertyState durationFeedbackFieldMeta;

  private PropertyState repetitionFeedbackFieldMeta;

  private PropertyState loadFeedbackFieldMeta;

  private PropertyState cardioRateFeedbackFieldMeta;

  private PropertyState cardioValueFeedbackFieldMeta;

  private PropertyState durationFieldMeta;

  private PropertyState distanceFieldMeta;

  private PropertyState restInSecondsFieldMeta;

  private PropertyState repetitionFieldMeta;

  private PropertyState exerciseFieldMeta;

  private PropertyState idFieldMeta;

  /**
   * The state slot for isDoneProperty. Its accessor in the static block reads and writes this
   * field.
   */
  private PropertyState doneFieldMeta;

  /**
   * The state slot for videoListRelation. Its neighbour below serves audioListRelation the same
   * way.
   */
  private PropertyState videoListFieldMeta;

  private PropertyState audioListFieldMeta;

  /**
   * The single proxy through which all reads and writes pass. The proxy provider in the static
   * block returns this field so requery can reach it from any PtoSeries. It is transient, so Java
   * serialization, where used, leaves it out.
   */
  private final transient EntityProxy values;

  /////////////////////////////////////////////////////////////////////////////
  //    CONSTRUCTORS                                                         //
  ///////////////////////////////////////////////////////////////////////////

  public PtoSeries() {
    // entityType is already set here, because Java runs the static initializer before the first
    // instance is built. Each instance gets its own proxy bound to itself.
    this.values = new EntityProxy(this, entityType);
  }

  /////////////////////////////////////////////////////////////////////////////
  //    GETTERS / SETTERS                                                    //
  ///////////////////////////////////////////////////////////////////////////

  /**
   * @return the value of the "CardioRateFeedback" property
   */
  @SuppressWarnings("unchecked")
  public java.lang.String getCardioRateFeedback() {
    // The cast accepts null, which fits the attribute's setNullable(true).
    return (java.lang.String) (values.get(cardioRateFeedbackProperty));
  }

  /**
   * @return the value of the "CardioValueFeedback" property
   */
  @SuppressWarnings("unchecked")
  public double getCardioValueFeedback() {
    // The (double) cast unboxes the Object the proxy returns, so a null here would throw
    // NullPointerException. The attribute is built non-nullable.
    return (double) (values.get(cardioValueFeedbackProperty));
  }

  /**
   * @return the value of the "Duration" property
   */
  @SuppressWarnings("unchecked")
  public int getDuration() {
    // The value is unboxed through an int cast, the same as the other int getters.
    return (int) (values.get(durationProperty));
  }

  /**
   * @return the value of the "DurationFeedback" property
   */
  @SuppressWarnings("unchecked")
  public int getDurationFeedback() {
    return (int) (values.get(durationFeedbackProperty));
  }

  /**
   * @return the value of the "Exercise" property
   */
  @SuppressWarnings("unchecked")
  public Exercise2 getExercise() {
    // This can be null, since exerciseProperty is a nullable foreign key to Exercise2.
    return (Exercise2) (values.get(exerciseProperty));
  }

  /**
   * @return the value of the "Id" property
   */
  @SuppressWarnings("unchecked")
  public int getId() {
    // The value comes from the store, because idProperty is generated.
    return (int) (values.get(idProperty));
  }

  /**
   * @return the value of the "LoadFeedback" property
   */
  @SuppressWarnings("unchecked")
  public double getLoadFeedback() {
    return (double) (values.get(loadFeedbackProperty));
  }

  /**
   * @return the value of the "PerceptionFeedback" property
   */
  @SuppressWarnings("unchecked")
  public int getPerceptionFeedback() {
    return (int) (values.get(perceptionFeedbackProperty));
  }

  /**
   * @return the value of the "Repetition" property
   */
  @SuppressWarnings("unchecked")
  public java.lang.String getRepetition() {
    // Repetition is held as a String, not a number; it is nullable like the other String
    // attributes.
    return (java.lang.String) (values.get(repetitionProperty));
  }

  /**
   * @return the value of the "RepetitionFeedback" property
   */
  @SuppressWarnings("unchecked")
  public java.lang.String getRepetitionFeedback() {
    return (java.lang.String) (values.get(repetitionFeedbackProperty));
  }

  /**
   * @return the value of the "RestInSeconds" property
   */
  @SuppressWarnings("unchecked")
  public int getRestInSeconds() {
    return (int) (values.get(restInSecondsProperty));
  }

  /**
   * @return the value of the "SortNumber" property
   */
  @SuppressWarnings("unchecked")
  public int getSortNumber() {
    return (int) (values.get(sortNumberProperty));
  }

  /**
   * @return the value of the "IsDone" property
   */
  @SuppressWarnings("unchecked")
  public boolean isDone() {
    // The Boolean from the proxy is unboxed, so the attribute must hold a value; it is built
    // non-nullable.
    return (boolean) (values.get(isDoneProperty));
  }

  /**
   * @param cardioRateFeedback the value of the "CardioRateFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setCardioRateFeedback(java.lang.String cardioRateFeedback) {
    // The proxy writes through the attribute's accessor, so the inherited field and its state slot
    // are both handled there, not in this method.
    values.set(cardioRateFeedbackProperty, cardioRateFeedback);
  }

  /**
   * @param cardioValueFeedback the value of the "CardioValueFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setCardioValueFeedback(double cardioValueFeedback) {
    // The primitive argument is boxed to a Double before values.set receives it.
    values.set(cardioValueFeedbackProperty, cardioValueFeedback);
  }

  /**
   * @param duration the value of the "Duration" property
   */
  @SuppressWarnings("unchecked")
  public void setDuration(int duration) {
    values.set(durationProperty, duration);
  }

  /**
   * @param durationFeedback the value of the "DurationFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setDurationFeedback(int durationFeedback) {
    values.set(durationFeedbackProperty, durationFeedback);
  }

  /**
   * @param done the value of the "IsDone" property
   */
  @SuppressWarnings("unchecked")
  public void setDone(boolean done) {
    // The setter drops the "is" prefix, but it still writes isDoneProperty.
    values.set(isDoneProperty, done);
  }

  /**
   * @param loadFeedback the value of the "LoadFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setLoadFeedback(double loadFeedback) {
    values.set(loadFeedbackProperty, loadFeedback);
  }

  /**
   * @param perceptionFeedback the value of the "PerceptionFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setPerceptionFeedback(int perceptionFeedback) {
    values.set(perceptionFeedbackProperty, perceptionFeedback);
  }

  /**
   * @param repetition the value of the "Repetition" property
   */
  @SuppressWarnings("unchecked")
  public void setRepetition(java.lang.String repetition) {
    values.set(repetitionProperty, repetition);
  }

  /**
   * @param repetitionFeedback the value of the "RepetitionFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setRepetitionFeedback(java.lang.String repetitionFeedback) {
    values.set(repetitionFeedbackProperty, repetitionFeedback);
  }

  /**
   * @param restInSeconds the value of the "RestInSeconds" property
   */
  @SuppressWarnings("unchecked")
  public void setRestInSeconds(int restInSeconds) {
    values.set(restInSecondsProperty, restInSeconds);
  }

  /**
   * @param sortNumber the value of the "SortNumber" property
   */
  @SuppressWarnings("unchecked")
  public void setSortNumber(int sortNumber) {
    values.set(sortNumberProperty, sortNumber);
  }

  /**
   * @return the value of the "AudioList" property
   */
  public List getAudioList() {
    // Returns a raw List whose element type, Audio, is known only to the ListAttributeBuilder
    // call. No setter exists, and audioListRelation is built read-only.
    return (List) (values.get(audioListRelation));
  }

  /**
   * @return the value of the "VideoList" property
   */
  public List getVideoList() {
    // Returns a raw List of Video2 elements, read through the proxy like getAudioList.
    return (List) (values.get(videoListRelation));
  }

  /**
   * hashCode and equals both work from values, so two entities that are equal also hash the same.
   */
  @Override
  public int hashCode() {
    return values.hashCode();
  }

  @Override
  public boolean equals(final Object o) {
    // instanceof is false for null, so equals(null) returns false. Equality is then decided
    // entirely by the two proxies.
    return (o instanceof PtoSeries) && (((PtoSeries) o).values.equals(values));
  }

  @Override
  public java.lang.String toString() {
    // The text form comes from the proxy, not from the fields.
    return values.toString();
  }

  /////////////////////////////////////////////////////////////////////////////
  //    STATIC INITIALIZER                                                   //
  ///////////////////////////////////////////////////////////////////////////

  static {
    // A many-to-one foreign key to Exercise2.ID. Delete and update actions are CASCADE at the
    // referential level, and CascadeAction.SAVE carries a save of this series on to its exercise.
    exerciseProperty =
        new AttributeBuilder("exercise", Exercise2.class)
            .setProperty(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                // Reads the inherited exercise field directly. The proxy calls this accessor
                // rather than the getter.
                return ((PtoSeries) o).exercise;
              }

              // The cast throws ClassCastException if any value other than an Exercise2 or null is
              // passed.
              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).exercise = (Exercise2) value;
              }
            })
            .setPropertyName("exercise")
            .setPropertyState(new Property() {
              // The state accessor points the proxy at exerciseFieldMeta for this attribute's
              // PropertyState.
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).exerciseFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).exerciseFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(Exercise2.class)
            .setReferencedAttribute(new Supplier() {
              // A Supplier defers reading Exercise2.ID until requery asks for it, so this static
              // block does not need Exercise2's statics set yet.
              @Override
              public QueryAttribute get() {
                return Exercise2.ID;
              }
            })
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.SAVE)
            .setCardinality(Cardinality.MANY_TO_ONE)
            .setMappedAttribute(new Supplier() {
              // Also read lazily. Exercise2.SERIES_LIST is looked up at call time, and the
              // same field is named by exerciseRelationProperty below.
              @Override
              public QueryAttribute get() {
                return Exercise2.SERIES_LIST;
              }
            })
            .build();
    // Unlike the other properties, id is the only one passed setKey(true). Its next three flags, setGenerated
    // and setReadOnly, also differ from theirs.
    idProperty =
        new AttributeBuilder("id", int.class)
            .setProperty(new IntProperty() {
              // IntProperty adds primitive getInt and setInt, so the proxy can move the id without
              // boxing.
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).id;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                // The boxed path wraps the int in an Integer for callers that use Object access.
                return Integer.valueOf(((PtoSeries) o).id);
              }

              // The (Integer) cast is unboxed on assignment, so a null value throws
              // NullPointerException; only setInt avoids the box.
              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).id = (Integer) value;
              }

              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).id = value;
              }
            })
            .setPropertyName("id")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).idFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).idFieldMeta = (PropertyState) value;
              }
            })
            .setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // A non-nullable int with the same accessor shape as id, but writable and not generated.
    sortNumberProperty =
        new AttributeBuilder("sortNumber", int.class)
            .setProperty(new IntProperty() {
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).sortNumber;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Integer.valueOf(((PtoSeries) o).sortNumber);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).sortNumber = (Integer) value;
              }

              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).sortNumber = value;
              }
            })
            .setPropertyName("sortNumber")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).sortNumberFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).sortNumberFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // Same pattern: an int field, an IntProperty accessor and a state slot, writable and
    // non-nullable.
    perceptionFeedbackProperty =
        new AttributeBuilder("perceptionFeedback", int.class)
            .setProperty(new IntProperty() {
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).perceptionFeedback;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Integer.valueOf(((PtoSeries) o).perceptionFeedback);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).perceptionFeedback = (Integer) value;
              }

              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).perceptionFeedback = value;
              }
            })
            .setPropertyName("perceptionFeedback")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).perceptionFeedbackFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).perceptionFeedbackFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // Same pattern as perceptionFeedback, with its own field and its own state slot.
    durationFeedbackProperty =
        new AttributeBuilder("durationFeedback", int.class)
            .setProperty(new IntProperty() {
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).durationFeedback;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Integer.valueOf(((PtoSeries) o).durationFeedback);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).durationFeedback = (Integer) value;
              }

              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).durationFeedback = value;
              }
            })
            .setPropertyName("durationFeedback")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).durationFeedbackFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).durationFeedbackFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // String properties use a single-form accessor, Property, with no primitive overloads. They are
    // also passed setNullable(true), like the other String and reference properties here.
    repetitionFeedbackProperty =
        new AttributeBuilder("repetitionFeedback", java.lang.String.class)
            .setProperty(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).repetitionFeedback;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).repetitionFeedback = (java.lang.String) value;
              }
            })
            .setPropertyName("repetitionFeedback")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).repetitionFeedbackFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).repetitionFeedbackFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    // A double attribute using DoubleProperty. The boxed set casts to Double, so passing an
    // Integer throws ClassCastException.
    loadFeedbackProperty =
        new AttributeBuilder("loadFeedback", double.class)
            .setProperty(new DoubleProperty() {
              @Override
              public double getDouble(final java.lang.Object o) {
                return ((PtoSeries) o).loadFeedback;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Double.valueOf(((PtoSeries) o).loadFeedback);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).loadFeedback = (Double) value;
              }

              @Override
              public void setDouble(final java.lang.Object o,
                  final double value) {
                ((PtoSeries) o).loadFeedback = value;
              }
            })
            .setPropertyName("loadFeedback")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).loadFeedbackFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).loadFeedbackFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // A nullable String attribute with the single-form Property accessor.
    cardioRateFeedbackProperty =
        new AttributeBuilder("cardioRateFeedback", java.lang.String.class)
            .setProperty(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).cardioRateFeedback;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).cardioRateFeedback = (java.lang.String) value;
              }
            })
            .setPropertyName("cardioRateFeedback")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).cardioRateFeedbackFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).cardioRateFeedbackFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    // Same shape as loadFeedback: a non-nullable double with a primitive accessor.
    cardioValueFeedbackProperty =
        new AttributeBuilder("cardioValueFeedback", double.class)
            .setProperty(new DoubleProperty() {
              @Override
              public double getDouble(final java.lang.Object o) {
                return ((PtoSeries) o).cardioValueFeedback;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Double.valueOf(((PtoSeries) o).cardioValueFeedback);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).cardioValueFeedback = (Double) value;
              }

              @Override
              public void setDouble(final java.lang.Object o,
                  final double value) {
                ((PtoSeries) o).cardioValueFeedback = value;
              }
            })
            .setPropertyName("cardioValueFeedback")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).cardioValueFeedbackFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).cardioValueFeedbackFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // A non-nullable int. Its getter, getDuration, unboxes the proxy's value.
    durationProperty =
        new AttributeBuilder("duration", int.class)
            .setProperty(new IntProperty() {
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).duration;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Integer.valueOf(((PtoSeries) o).duration);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).duration = (Integer) value;
              }

              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).duration = value;
              }
            })
            .setPropertyName("duration")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).durationFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).durationFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // BooleanProperty gives primitive getBoolean and setBoolean next to the boxed get and set. The
    // state accessor uses doneFieldMeta.
    isDoneProperty =
        new AttributeBuilder("isDone", boolean.class)
            .setProperty(new BooleanProperty() {
              @Override
              public boolean getBoolean(final java.lang.Object o) {
                return ((PtoSeries) o).isDone;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Boolean.valueOf(((PtoSeries) o).isDone);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).isDone = (Boolean) value;
              }

              @Override
              public void setBoolean(final java.lang.Object o, final boolean value) {
                ((PtoSeries) o).isDone = value;
              }
            })
            .setPropertyName("isDone")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).doneFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).doneFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // The distance attribute, a non-nullable double, is in entityType but has no getter or setter
    // in this class.
    distanceProperty =
        new AttributeBuilder("distance", double.class)
            .setProperty(new DoubleProperty() {
              @Override
              public double getDouble(final java.lang.Object o) {
                return ((PtoSeries) o).distance;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Double.valueOf(((PtoSeries) o).distance);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).distance = (Double) value;
              }

              @Override
              public void setDouble(final java.lang.Object o,
                  final double value) {
                ((PtoSeries) o).distance = value;
              }
            })
            .setPropertyName("distance")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).distanceFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).distanceFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // A non-nullable int, read and written through getRestInSeconds and setRestInSeconds.
    restInSecondsProperty =
        new AttributeBuilder("restInSeconds", int.class)
            .setProperty(new IntProperty() {
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).restInSeconds;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Integer.valueOf(((PtoSeries) o).restInSeconds);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).restInSeconds = (Integer) value;
              }

              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).restInSeconds = value;
              }
            })
            .setPropertyName("restInSeconds")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).restInSecondsFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).restInSecondsFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    // A nullable String, like repetitionFeedback and cardioRateFeedback.
    repetitionProperty =
        new AttributeBuilder("repetition", java.lang.String.class)
            .setProperty(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).repetition;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).repetition = (java.lang.String) value;
              }
            })
            .setPropertyName("repetition")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).repetitionFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).repetitionFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    // Built with ListAttributeBuilder, not AttributeBuilder, and given both the container class List and the element class
    // Video2. SeriesVideo is passed to setReferencedClass and Video2.seriesListRelation is read lazily as the
    // other side.
    videoListRelation =
        new ListAttributeBuilder("videoList", List.class, Video2.class)
            .setProperty(new Property() {
              // Reads the inherited videoList field. The set side replaces the whole list with the
              // cast value.
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).videoList;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).videoList = (List) value;
              }
            })
            .setPropertyName("videoList")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).videoListFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).videoListFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(SeriesVideo.class)
            .setMappedAttribute(new Supplier() {
              @Override
              public QueryAttribute get() {
                return Video2.seriesListRelation;
              }
            })
            .build();
    // Same shape as videoListRelation, but with Audio elements, SeriesAudio as the referenced
    // class and Audio.seriesListRelation as the other side. Cascade SAVE and DELETE carry saves
    // and deletes of a series along this relation.
    audioListRelation =
        new ListAttributeBuilder("audioList", List.class, Audio.class)
            .setProperty(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).audioList;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).audioList = (List) value;
              }
            })
            .setPropertyName("audioList")
            .setPropertyState(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).audioListFieldMeta;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).audioListFieldMeta = (PropertyState) value;
              }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(SeriesAudio.class)
            .setMappedAttribute(new Supplier() {
              @Override
              public QueryAttribute get() {
                // Read lazily, so Audio's static attribute is looked up when requery calls get,
                // not while this block runs.
                return Audio.seriesListRelation;
              }
            })
            .build();
    // int-typed "exercise" attribute referencing the exercise entity; registered with addExpression() below
    exerciseRelationProperty =
        new AttributeBuilder("exercise", int.class)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(Exercise2.class)
            .setReferencedAttribute(new Supplier() {
              // Deferred like the reference in exerciseProperty, so Exercise2.ID is read only when
              // get is called.
              @Override
              public QueryAttribute get() {
                return Exercise2.ID;
              }
            })
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .setCascadeAction(CascadeAction.SAVE)
            .setMappedAttribute(new Supplier() {
              @Override
              public QueryAttribute get() {
                return Exercise2.SERIES_LIST;
              }
            })
            .build();
    // Names the table "pto_series" and sets TrainingDayFields as the base type. It marks the type
    // cacheable, mutable and not a view. Every attribute variable is assigned above this
    // statement; moving one below it would pass null to addAttribute.
    entityType =
        new TypeBuilder(PtoSeries.class, "pto_series")
            .setBaseType(TrainingDayFields.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier() {
              @Override
              public PtoSeries get() {
                // The factory requery uses to make new instances. Each one gets its own proxy
                // through the constructor.
                return new PtoSeries();
              }
            })
            .setProxyProvider(new Function() {
              @Override
              public java.lang.Object apply(final java.lang.Object o) {
                // Hands requery the instance's proxy, so library code reaches the same values
                // object that the getters and setters use.
                return ((PtoSeries) o).values;
              }
            })
            .addAttribute(distanceProperty)
            .addAttribute(audioListRelation)
            .addAttribute(cardioRateFeedbackProperty)
            .addAttribute(perceptionFeedbackProperty)
            .addAttribute(exerciseProperty)
            .addAttribute(cardioValueFeedbackProperty)
            .addAttribute(durationFeedbackProperty)
            .addAttribute(repetitionFeedbackProperty)
            .addAttribute(loadFeedbackProperty)
            .addAttribute(sortNumberProperty)
            .addAttribute(isDoneProperty)
            .addAttribute(restInSecondsProperty)
            .addAttribute(repetitionProperty)
            .addAttribute(videoListRelation)
            .addAttribute(idProperty)
            .addAttribute(durationProperty)
            .addExpression(exerciseRelationProperty)
            .build();
  }
}
