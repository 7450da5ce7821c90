package app.media;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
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
 * Entity class whose property values are reached through the per-instance values holder. Every
 * property is also described once, statically, by the constants built in the static block at the
 * end of the file.
 */
public class PtoSeries extends TrainingDayFields {

  /////////////////////////////////////////////////////////////////////////////
  //    CONSTANTS                                                            //
  ///////////////////////////////////////////////////////////////////////////

  public static final QueryAttribute sortNumberProperty;

  public static final QueryAttribute perceptionFeedbackProperty;

  public static final QueryAttribute durationFeedbackProperty;

  public static final QueryAttribute repetitionFeedbackProperty;

  public static final QueryAttribute loadFeedbackProperty;

  public static final QueryAttribute cardioRateFeedbackProperty;

  public static final QueryAttribute cardioValueFeedbackProperty;

  public static final QueryAttribute durationProperty;

  public static final QueryAttribute distanceProperty;

  public static final QueryAttribute restInSecondsProperty;

  public static final QueryAttribute repetitionProperty;

  public static final QueryAttribute exerciseProperty;

  public static final QueryAttribute idProperty;

  public static final QueryAttribute isDoneProperty;

  public static final QueryAttribute videoListRelation;

  public static final QueryAttribute audioListRelation;

  public static final QueryAttribute exerciseRelationProperty;

  public static final Type entityType;

  /////////////////////////////////////////////////////////////////////////////
  //    FIELDS                                                               //
  ///////////////////////////////////////////////////////////////////////////

  private PropertyState sortNumberFieldMeta;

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

  private PropertyState doneFieldMeta;

  private PropertyState videoListFieldMeta;

  private PropertyState audioListFieldMeta;

  /**
   * Created once in the constructor and never reassigned. hashCode, equals, toString and every
   * getter and setter go through it. Being transient, Java serialization does not write it. A
   * deserialized instance would therefore hold null here, because this constructor does not run
   * for it.
   */
  private final transient EntityProxy values;

  /////////////////////////////////////////////////////////////////////////////
  //    CONSTRUCTORS                                                         //
  ///////////////////////////////////////////////////////////////////////////

  public PtoSeries() {
    // Reads the static entityType. The JVM finishes the static block before any constructor runs,
    // so this is never null here. The exception is if this constructor is called from inside the
    // static block itself.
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
    // Plain cast, so a null stored value comes back as null.
    return (java.lang.String) (values.get(cardioRateFeedbackProperty));
  }

  /**
   * @return the value of the "CardioValueFeedback" property
   */
  @SuppressWarnings("unchecked")
  public double getCardioValueFeedback() {
    // Casting the stored Object to the primitive double unboxes it. A null stored value throws
    // NullPointerException, and a non-Double value throws ClassCastException.
    return (double) (values.get(cardioValueFeedbackProperty));
  }

  /**
   * @return the value of the "Duration" property
   */
  @SuppressWarnings("unchecked")
  public int getDuration() {
    // Unboxes to int: a null stored value throws NullPointerException instead of returning 0.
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
    return (Exercise2) (values.get(exerciseProperty));
  }

  /**
   * @return the value of the "Id" property
   */
  @SuppressWarnings("unchecked")
  public int getId() {
    // Unboxes to int, like the other primitive getters, so a null stored id throws
    // NullPointerException.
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
    // Unboxes to boolean. A null stored value throws NullPointerException instead of returning
    // false.
    return (boolean) (values.get(isDoneProperty));
  }

  /**
   * @param cardioRateFeedback the value of the "CardioRateFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setCardioRateFeedback(java.lang.String cardioRateFeedback) {
    values.set(cardioRateFeedbackProperty, cardioRateFeedback);
  }

  /**
   * @param cardioValueFeedback the value of the "CardioValueFeedback" property
   */
  @SuppressWarnings("unchecked")
  public void setCardioValueFeedback(double cardioValueFeedback) {
    // The double is autoboxed to Double before being handed on as an Object.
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
    // The method is setDone and the property is "isDone". Its meta field is doneFieldMeta, not
    // isDoneFieldMeta.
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
    // Raw List, so element types are not checked at compile time. The declared element class is
    // Audio, from the audioListRelation constant.
    return (List) (values.get(audioListRelation));
  }

  /**
   * @return the value of the "VideoList" property
   */
  public List getVideoList() {
    // Raw List, like getAudioList. The declared element class is Video2, from the
    // videoListRelation constant.
    return (List) (values.get(videoListRelation));
  }

  @Override
  public int hashCode() {
    // Delegates to the values holder so that it stays consistent with equals, which compares the
    // same holders.
    return values.hashCode();
  }

  @Override
  public boolean equals(final Object o) {
    // Uses instanceof, so a subclass instance can compare equal to a PtoSeries. Equality is
    // entirely that of the two values holders. A null argument fails instanceof and yields false.
    return (o instanceof PtoSeries) && (((PtoSeries) o).values.equals(values));
  }

  @Override
  public java.lang.String toString() {
    // Output is whatever the values holder prints, not a field list built here.
    return values.toString();
  }

  /////////////////////////////////////////////////////////////////////////////
  //    STATIC INITIALIZER                                                   //
  ///////////////////////////////////////////////////////////////////////////

  static {
    // Both anonymous objects reach the instance fields directly. The first reads and writes
    // exercise, the second exerciseFieldMeta. A value that is not an Exercise2 throws
    // ClassCastException on write.
    exerciseProperty =
        new E6.b_2("exercise", Exercise2.class)
            .B0(new Property() {
              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return ((PtoSeries) o).exercise;
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).exercise = (Exercise2) value;
              }
            })
            .C0("exercise")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .u0(true)
            .G0(Exercise2.class)
            .F0(new Supplier() {
              // Exercise2's static field is read only when get() is called, not while this static
              // block runs. The two classes' static initializers therefore do not have to finish
              // in a fixed order.
              @Override
              public QueryAttribute get() {
                return Exercise2.ID;
              }
            })
            .t0(ReferentialAction.CASCADE)
            .I0(ReferentialAction.CASCADE)
            .s0(CascadeAction.SAVE)
            .r0(Cardinality.MANY_TO_ONE)
            .z0(new Supplier() {
              // Also read lazily. Exercise2.SERIES_LIST is looked up at call time, and the
              // same field is named by exerciseRelationProperty below.
              @Override
              public QueryAttribute get() {
                return Exercise2.SERIES_LIST;
              }
            })
            .q0();
    // Unlike the other properties, id is the only one passed x0(true). Its next three flags, v0
    // and E0, also differ from theirs.
    idProperty =
        new E6.b_2("id", int.class)
            .B0(new IntProperty() {
              @Override
              public int getInt(final java.lang.Object o) {
                return ((PtoSeries) o).id;
              }

              @Override
              public java.lang.Object get(final java.lang.Object o) {
                return Integer.valueOf(((PtoSeries) o).id);
              }

              @Override
              public void set(final java.lang.Object o,
                  final java.lang.Object value) {
                ((PtoSeries) o).id = (Integer) value;
              }

              // The int overload assigns without boxing. It writes the same field as c, so the two
              // must stay in step.
              @Override
              public void setInt(final java.lang.Object o, final int value) {
                ((PtoSeries) o).id = value;
              }
            })
            .C0("id")
            .D0(new Property() {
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
            .x0(true)
            .v0(true)
            .E0(true)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    // Same shape as the other int properties. f and e handle the primitive form, get and c the
    // boxed one, and all four touch sortNumber.
    sortNumberProperty =
        new E6.b_2("sortNumber", int.class)
            .B0(new IntProperty() {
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
            .C0("sortNumber")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    perceptionFeedbackProperty =
        new E6.b_2("perceptionFeedback", int.class)
            .B0(new IntProperty() {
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
            .C0("perceptionFeedback")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    durationFeedbackProperty =
        new E6.b_2("durationFeedback", int.class)
            .B0(new IntProperty() {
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
            .C0("durationFeedback")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    // String properties use a single-form accessor, Property, with no primitive overloads. They are
    // also passed A0(true), like the other String and reference properties here.
    repetitionFeedbackProperty =
        new E6.b_2("repetitionFeedback", java.lang.String.class)
            .B0(new Property() {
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
            .C0("repetitionFeedback")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .q0();
    loadFeedbackProperty =
        new E6.b_2("loadFeedback", double.class)
            .B0(new DoubleProperty() {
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

              // The primitive overload for doubles is a(o, value). Integer properties use e, and
              // booleans use b.
              @Override
              public void setDouble(final java.lang.Object o,
                  final double value) {
                ((PtoSeries) o).loadFeedback = value;
              }
            })
            .C0("loadFeedback")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    cardioRateFeedbackProperty =
        new E6.b_2("cardioRateFeedback", java.lang.String.class)
            .B0(new Property() {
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
            .C0("cardioRateFeedback")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .q0();
    cardioValueFeedbackProperty =
        new E6.b_2("cardioValueFeedback", double.class)
            .B0(new DoubleProperty() {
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
            .C0("cardioValueFeedback")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    durationProperty =
        new E6.b_2("duration", int.class)
            .B0(new IntProperty() {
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
            .C0("duration")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    // The persisted name is "isDone", while the meta holder is doneFieldMeta. Renaming either
    // breaks only the path that uses it.
    isDoneProperty =
        new E6.b_2("isDone", boolean.class)
            .B0(new BooleanProperty() {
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
            .C0("isDone")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    distanceProperty =
        new E6.b_2("distance", double.class)
            .B0(new DoubleProperty() {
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
            .C0("distance")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    restInSecondsProperty =
        new E6.b_2("restInSeconds", int.class)
            .B0(new IntProperty() {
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
            .C0("restInSeconds")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(false)
            .H0(false)
            .q0();
    repetitionProperty =
        new E6.b_2("repetition", java.lang.String.class)
            .B0(new Property() {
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
            .C0("repetition")
            .D0(new Property() {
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
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .q0();
    // Built with E6.l_2, not E6.b_2, and given both the container class List and the element class
    // Video2. SeriesVideo is passed to G0 and Video2.seriesListRelation is read lazily as the
    // other side.
    videoListRelation =
        new E6.l_2("videoList", List.class, Video2.class)
            .B0(new Property() {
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
            .C0("videoList")
            .D0(new Property() {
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
            .v0(false)
            .E0(true)
            .y0(false)
            .A0(true)
            .H0(false)
            .s0(CascadeAction.SAVE, CascadeAction.DELETE)
            .r0(Cardinality.MANY_TO_MANY)
            .G0(SeriesVideo.class)
            .z0(new Supplier() {
              @Override
              public QueryAttribute get() {
                // Read at call time, so Video2's static initializer need not have run before this
                // block.
                return Video2.seriesListRelation;
              }
            })
            .q0();
    // Mirrors videoListRelation with Audio, SeriesAudio and Audio.seriesListRelation. Changes to
    // one of the two relations usually need the same change in the other.
    audioListRelation =
        new E6.l_2("audioList", List.class, Audio.class)
            .B0(new Property() {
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
            .C0("audioList")
            .D0(new Property() {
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
            .v0(false)
            .E0(true)
            .y0(false)
            .A0(true)
            .H0(false)
            .s0(CascadeAction.SAVE, CascadeAction.DELETE)
            .r0(Cardinality.MANY_TO_MANY)
            .G0(SeriesAudio.class)
            .z0(new Supplier() {
              @Override
              public QueryAttribute get() {
                return Audio.seriesListRelation;
              }
            })
            .q0();
    // int-typed "exercise" attribute referencing the exercise entity; registered with addExpression() below
    exerciseRelationProperty =
        new E6.b_2("exercise", int.class)
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .u0(true)
            .G0(Exercise2.class)
            .F0(new Supplier() {
              @Override
              public QueryAttribute get() {
                return Exercise2.ID;
              }
            })
            .t0(ReferentialAction.CASCADE)
            .I0(ReferentialAction.CASCADE)
            .s0(CascadeAction.SAVE)
            .z0(new Supplier() {
              @Override
              public QueryAttribute get() {
                return Exercise2.SERIES_LIST;
              }
            })
            .q0();
    // Assigned last because it takes every property constant above. Java rejects reading a static
    // final before it is assigned, so this step cannot move earlier.
    entityType =
        new TypeBuilder(PtoSeries.class, "pto_series")
            .setBaseType(TrainingDayFields.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier() {
              // Factory called later on demand. Because it runs after the static block has
              // completed, the constructor sees a non-null entityType.
              @Override
              public PtoSeries get() {
                return new PtoSeries();
              }
            })
            .setProxyProvider(new Function() {
              @Override
              public java.lang.Object apply(final java.lang.Object o) {
                // Hands out the private values holder of an instance. It returns the holder
                // itself, so writes through it change the entity.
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
