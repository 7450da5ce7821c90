/*
 * Maps an exercise row of the "pto_exercise" table for requery. A static initializer builds one
 * attribute per column or relation, each wired to accessors for a data field and for its
 * PropertyState field, and then assembles them into TYPE. Each instance owns an EntityProxy built
 * from TYPE, and every getter and setter goes through that proxy, which reaches the fields through
 * the attribute accessors. Relations tie the exercise to a parent Circuit2, to its PtoSeries, and
 * to videos, audio and two image lists. The proxy's field initializer reads TYPE, so the static
 * block must finish before any instance exists.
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

/**
 * Entity class whose data fields come from WorkoutBase; this class adds the mapping metadata, the
 * per-property state fields and the proxy that routes access between them.
 */
public class Exercise2 extends WorkoutBase
{
    /**
     * Attribute handles used both to build TYPE and to address a property through the proxy in
     * queries, getters and setters. All seventeen are assigned exactly once in the static block
     * below.
     */
    public static final QueryAttribute                       SERIES_LIST;
    public static final QueryAttribute                       CIRCUIT_ID;
    public static final QueryAttribute                       CIRCUIT;
    public static final QueryAttribute                       ID;
    public static final QueryAttribute                       VIDEO_LIST;
    public static final QueryAttribute                       AUDIO_LIST;
    public static final QueryAttribute                       THUMB_IMAGE_LIST;
    public static final QueryAttribute                       PREVIEW_IMAGE_LIST;
    public static final QueryAttribute                       NOTE;
    public static final QueryAttribute                       CODE;
    public static final QueryAttribute                       EXERCISE_TYPE;
    public static final QueryAttribute                       SORT_NUMBER;
    public static final QueryAttribute                       NAME;
    public static final QueryAttribute                       CARDIO_TYPE;
    public static final QueryAttribute                       IS_DONE;
    public static final QueryAttribute                       HAS_OVERLOAD;
    public static final QueryAttribute                       DESCRIPTION;
    /**
     * Entity model built last in the static block from the sixteen attributes and the CIRCUIT_ID
     * expression; the proxy of every instance is created against it.
     */
    public static final Type                       TYPE;

    /**
     * Each PropertyState field stores the proxy's load or modify state for one property and is
     * read and written only through the setPropertyState accessors in the static block. The name
     * pairs are not uniform: exerciseIdState belongs to ID and doneState to IS_DONE.
     */
    private         PropertyState                           seriesListState;
    private         PropertyState                           circuitState;
    private         PropertyState                           exerciseIdState;
    private         PropertyState                           videoListState;
    private         PropertyState                           audioListState;
    private         PropertyState                           thumbImageListState;
    private         PropertyState                           previewImageListState;
    private         PropertyState                           noteState;
    private         PropertyState                           codeState;
    private         PropertyState                           exerciseTypeState;
    private         PropertyState                           sortNumberState;
    private         PropertyState                           nameState;
    private         PropertyState                           cardioTypeState;
    private         PropertyState                           doneState;
    private         PropertyState                           hasOverloadState;
    private         PropertyState                           descriptionState;

    /**
     * Created during construction with this entity and the static TYPE; it is transient, so it is
     * left out of Java serialization. getters, setters, equals, hashCode and toString all delegate
     * to it, and the proxy provider in TYPE returns this same instance.
     */
    private final transient EntityProxy                     state = new EntityProxy(this, Exercise2.TYPE);

    /**
     * Order matters inside this block: CIRCUIT_ID and CIRCUIT reuse the save, delete and cascade
     * locals, the list attributes reuse manyToMany, and TYPE can only be built once every
     * attribute it adds has been assigned.
     */
    static
    {
        // The accessor pair reads and writes the list field directly on the entity. The second
        // pair, passed to setPropertyState, does the same for the matching state field, seriesListState.
        AttributeBuilder seriesListBuilder = new ListAttributeBuilder("seriesList", List.class, PtoSeries.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // The typed helper that get delegates to; it returns whatever list reference the field
            // holds, including null, since the attribute is nullable.
            public List readValue(Exercise2 entity) { return entity.seriesList; }

            public void writeValue(Exercise2 entity, List _list) { entity.seriesList = _list; }
        }).setPropertyName("seriesList").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.seriesListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.seriesListState = _state; }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false);
        // Kept in locals so the same SAVE and DELETE pair is passed to every relation built below,
        // and saving or deleting an exercise follows its series, circuit and media links the same
        // way.
        CascadeAction save = CascadeAction.SAVE;
        CascadeAction delete = CascadeAction.DELETE;
        // One-to-many relation whose owning side is PtoSeries.exerciseProperty, supplied lazily
        // through a Supplier so the other class's static attribute is read only when the builder
        // asks for it, not while this initializer is still running. It is read-only, so the list
        // is filled from the series side.
        SERIES_LIST = seriesListBuilder.setCascadeAction(save, delete).setCardinality(Cardinality.ONE_TO_MANY).setMappedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return PtoSeries.exerciseProperty; }
        }).build();

        // int.class has the static type Class<Integer>, so this one local serves every primitive
        // int property built below and marks them as primitive rather than boxed columns.
        Class<Integer> intType = int.class;
        // This builder shares the name "circuit" with CIRCUIT below but has no setProperty/setPropertyState accessors. It
        // is registered on TYPE with addExpression(), not addAttribute(), so it is kept apart from the regular
        // properties.
        AttributeBuilder circuitIdBuilder = new AttributeBuilder("circuit", intType).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(Circuit2.class).setReferencedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.id2; }
        });
        // Used for both the delete and update actions on the circuit foreign key, so removing or
        // rekeying a Circuit2 row carries through to its exercises.
        ReferentialAction cascade = ReferentialAction.CASCADE;
        // The same cascade value goes to both setDeleteAction and setUpdateAction, and the SAVE and DELETE pair is the one
        // used by the list relations.
        CIRCUIT_ID = circuitIdBuilder.setDeleteAction(cascade).setUpdateAction(cascade).setCascadeAction(save, delete).setMappedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.exerciseListRelation; }
        }).build();

        // Many-to-one object view of the same "circuit" foreign key: it references Circuit2.id2
        // and maps back to Circuit2.exerciseListRelation, like CIRCUIT_ID, but also carries field
        // and state accessors, so the proxy can hold the Circuit2 instance. It is not read-only,
        // unlike the list relations.
        CIRCUIT = new AttributeBuilder("circuit", Circuit2.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Circuit2) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public Circuit2 readValue(Exercise2 entity) { return entity.circuit; }

            public void writeValue(Exercise2 entity, Circuit2 _circuit) { entity.circuit = _circuit; }
        }).setPropertyName("circuit").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.circuitState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.circuitState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(Circuit2.class).setReferencedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.id2; }
        }).setDeleteAction(cascade).setUpdateAction(cascade).setCascadeAction(save, delete).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.exerciseListRelation; }
        }).build();

        // ID is the only property built with setKey(true) and setGenerated(true), and the only one with
        // setNullable(false) among the String-like and relation flags. Copying its chain to another
        // property copies those flags.
        ID = new AttributeBuilder("id", intType).setProperty(new IntProperty()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Integer) value); }

            // Primitive write path; it hands the raw int to writeInt, so no boxing happens between
            // the caller and the field.
            @Override
            public void setInt(Object entity, int value) { writeInt((Exercise2) entity, value); }

            @Override
            public int getInt(Object entity) { return readInt((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // Boxed read used by get; for example a field holding 42 comes back as Integer 42,
            // which getExerciseId later unboxes again.
            public Integer readValue(Exercise2 entity) { return entity.exerciseId; }

            public int readInt(Exercise2 entity) { return entity.exerciseId; }

            public void writeValue(Exercise2 entity, Integer _id) { entity.exerciseId = _id; }

            // Counterpart of writeValue for primitive callers; setReadOnly(true) on this attribute
            // concerns the mapping, so the accessor itself still writes.
            public void writeInt(Exercise2 entity, int _id) { entity.exerciseId = _id; }
        }).setPropertyName("id").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.exerciseIdState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.exerciseIdState = _state; }
        }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).build();

        // Unlike SERIES_LIST, setCascadeAction is applied before setCardinality here. The same calls appear, only in a
        // different order.
        AttributeBuilder videoListBuilder = new ListAttributeBuilder("videoList", List.class, Video2.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.videoList; }

            public void writeValue(Exercise2 entity, List _list) { entity.videoList = _list; }
        }).setPropertyName("videoList").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.videoListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.videoListState = _state; }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(save, delete);
        // Shared by the video, audio, thumbnail and preview lists built next, so all four
        // relations use the same cardinality object.
        Cardinality manyToMany = Cardinality.MANY_TO_MANY;
        // The MANY_TO_MANY relation is given ExerciseVideo.class through setReferencedClass, alongside the inverse
        // Video2.exercisesRelation.
        VIDEO_LIST = videoListBuilder.setCardinality(manyToMany).setReferencedClass(ExerciseVideo.class).setMappedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Video2.exercisesRelation; }
        }).build();

        // Many-to-many link to Audio through the class given to setReferencedClass, with
        // Audio.exercisesRelation as the inverse side; apart from the target types it is
        // configured like VIDEO_LIST, in a single chain.
        AUDIO_LIST = new ListAttributeBuilder("audioList", List.class, Audio.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.audioList; }

            public void writeValue(Exercise2 entity, List _list) { entity.audioList = _list; }
        }).setPropertyName("audioList").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.audioListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.audioListState = _state; }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(save, delete).setCardinality(manyToMany).setReferencedClass(ExerciseAudio.class).setMappedAttribute(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Audio.exercisesRelation; }
        }).build();

        // Unlike the video and audio lists, this chain sets no mapped attribute, so the relation
        // is described only by its element type Image2 and the referenced class
        // ExerciseThumbImage.
        THUMB_IMAGE_LIST = new ListAttributeBuilder("thumbImageList", List.class, Image2.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.thumbImageList; }

            public void writeValue(Exercise2 entity, List _list) { entity.thumbImageList = _list; }
        }).setPropertyName("thumbImageList").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.thumbImageListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.thumbImageListState = _state; }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(save, delete).setCardinality(manyToMany).setReferencedClass(ExerciseThumbImage.class).build();

        // Thumbnails and previews both target Image, and they differ only in the key, the field
        // and the class passed to setReferencedClass (ExercisePreviewImage).
        PREVIEW_IMAGE_LIST = new ListAttributeBuilder("previewImageList", List.class, Image2.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.previewImageList; }

            public void writeValue(Exercise2 entity, List _list) { entity.previewImageList = _list; }
        }).setPropertyName("previewImageList").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.previewImageListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.previewImageListState = _state; }
        }).setGenerated(false).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).setCascadeAction(save, delete).setCardinality(manyToMany).setReferencedClass(ExercisePreviewImage.class).build();

        // Free-text column; nullable, not unique and writable, and it has a setter, setNote.
        NOTE = new AttributeBuilder("note", String.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.note; }

            public void writeValue(Exercise2 entity, String _str) { entity.note = _str; }
        }).setPropertyName("note").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.noteState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.noteState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // Writable, nullable String column; setCode stores the value through the proxy so the
        // change is tracked in codeState.
        CODE = new AttributeBuilder("code", String.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.code; }

            public void writeValue(Exercise2 entity, String _str) { entity.code = _str; }
        }).setPropertyName("code").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.codeState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.codeState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // Primitive int column declared non-nullable; getExerciseType unboxes the Integer the
        // proxy returns, so the column is expected to hold a value.
        EXERCISE_TYPE = new AttributeBuilder("exerciseType", intType).setProperty(new IntProperty()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Integer) value); }

            @Override
            public void setInt(Object entity, int value) { writeInt((Exercise2) entity, value); }

            @Override
            public int getInt(Object entity) { return readInt((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // Boxed read path used by get and so by getExerciseType.
            public Integer readValue(Exercise2 entity) { return entity.exerciseType; }

            public int readInt(Exercise2 entity) { return entity.exerciseType; }

            // When called through set with a null Integer, unboxing into a primitive target throws
            // NullPointerException; the primitive writeInt path cannot receive null.
            public void writeValue(Exercise2 entity, Integer _id) { entity.exerciseType = _id; }

            public void writeInt(Exercise2 entity, int _id) { entity.exerciseType = _id; }
        }).setPropertyName("exerciseType").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.exerciseTypeState; }

            // exerciseType, sortNumber, isDone and hasOverload end with setNullable(false), while the
            // String properties end with setNullable(true).
            public void writeValue(Exercise2 entity, PropertyState _state) { entity.exerciseTypeState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

        // Same shape as EXERCISE_TYPE: a non-nullable primitive int with both boxed and primitive
        // accessors, read by getSortNumber and written by setSortNumber.
        SORT_NUMBER = new AttributeBuilder("sortNumber", intType).setProperty(new IntProperty()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Integer) value); }

            @Override
            public void setInt(Object entity, int value) { writeInt((Exercise2) entity, value); }

            @Override
            public int getInt(Object entity) { return readInt((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // Boxes the stored int; for example 5 becomes Integer 5, which getSortNumber casts and
            // unboxes back to 5.
            public Integer readValue(Exercise2 entity) { return entity.sortNumber; }

            public int readInt(Exercise2 entity) { return entity.sortNumber; }

            public void writeValue(Exercise2 entity, Integer _id) { entity.sortNumber = _id; }

            public void writeInt(Exercise2 entity, int _id) { entity.sortNumber = _id; }
        }).setPropertyName("sortNumber").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.sortNumberState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.sortNumberState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

        // The column and property name is "name", but the accessors read and write the inherited
        // field name2; renaming either side means keeping this pair in step.
        NAME = new AttributeBuilder("name", String.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // get returns this field as is, so an unset name comes back as null through getName.
            public String readValue(Exercise2 entity) { return entity.name2; }

            public void writeValue(Exercise2 entity, String _str) { entity.name2 = _str; }
        }).setPropertyName("name").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.nameState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.nameState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // Kept as a nullable String, not as an int like exerciseType, so any text value is stored
        // unchanged.
        CARDIO_TYPE = new AttributeBuilder("cardioType", String.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.cardioType; }

            public void writeValue(Exercise2 entity, String _str) { entity.cardioType = _str; }
        }).setPropertyName("cardioType").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.cardioTypeState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.cardioTypeState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // As with intType, boolean.class is typed Class<Boolean> and is shared by the two flag
        // attributes below, which marks them as primitive columns.
        Class<Boolean> booleanType = boolean.class;
        // The column and property are named "isDone" while the field is done, the state field
        // doneState and the Java accessors isDone and setDone; the accessors below bridge those
        // names.
        IS_DONE = new AttributeBuilder("isDone", booleanType).setProperty(new BooleanProperty()
        {
            // Primitive write path; it skips boxing and goes straight to writeBoolean.
            @Override
            public void setBoolean(Object entity, boolean value) { writeBoolean((Exercise2) entity, value); }

            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Boolean) value); }

            @Override
            public boolean getBoolean(Object entity) { return readBoolean((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public Boolean readValue(Exercise2 entity) { return entity.done; }

            public boolean readBoolean(Exercise2 entity) { return entity.done; }

            // Reached through set with a Boolean; a null argument would be unboxed if the target
            // field is primitive, which throws NullPointerException.
            public void writeValue(Exercise2 entity, Boolean _bool) { entity.done = _bool; }

            public void writeBoolean(Exercise2 entity, boolean _bool) { entity.done = _bool; }
        }).setPropertyName("isDone").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.doneState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.doneState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

        // Second non-nullable boolean flag, built the same way as IS_DONE but over the field
        // hasOverload and its state field hasOverloadState.
        HAS_OVERLOAD = new AttributeBuilder("hasOverload", booleanType).setProperty(new BooleanProperty()
        {
            @Override
            public void setBoolean(Object entity, boolean value) { writeBoolean((Exercise2) entity, value); }

            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Boolean) value); }

            @Override
            public boolean getBoolean(Object entity) { return readBoolean((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // Boxed read used by get and, through the proxy, by isHasOverload.
            public Boolean readValue(Exercise2 entity) { return entity.hasOverload; }

            public boolean readBoolean(Exercise2 entity) { return entity.hasOverload; }

            public void writeValue(Exercise2 entity, Boolean _bool) { entity.hasOverload = _bool; }

            public void writeBoolean(Exercise2 entity, boolean _bool) { entity.hasOverload = _bool; }
        }).setPropertyName("hasOverload").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.hasOverloadState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.hasOverloadState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).build();

        // Nullable, writable String column, written through setDescription and read through
        // getDescription.
        DESCRIPTION = new AttributeBuilder("description", String.class).setProperty(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.description; }

            public void writeValue(Exercise2 entity, String _str) { entity.description = _str; }
        }).setPropertyName("description").setPropertyState(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.descriptionState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.descriptionState = _state; }
        }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

        // The entity is cacheable, mutable, not stateless and not a view, and declares WorkoutBase
        // as its base type. Its attributes are added in no particular column order, and CIRCUIT_ID
        // goes in through addExpression, so it is kept apart from the properties that have field
        // accessors.
        TYPE = new TypeBuilder(Exercise2.class, "pto_exercise")
                .setBaseType(WorkoutBase.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier()
                {
                    // Factory requery calls to get a fresh instance when it builds entities; it
                    // goes through the public no-argument constructor, so the proxy field
                    // initializer runs here too.
                    @Override
                    public Exercise2 get() { return new Exercise2(); }
                })
                .setProxyProvider(new Function()
                {
                    // Lets requery reach an entity's proxy without reflection by returning the
                    // instance's own transient state field, the same proxy all accessors of this
                    // class use.
                    public EntityProxy stateOf(Exercise2 entity) { return entity.state; }

                    @Override
                    public Object apply(Object entity) { return stateOf((Exercise2) entity); }
                })
                .addAttribute(PREVIEW_IMAGE_LIST)
                .addAttribute(AUDIO_LIST)
                .addAttribute(SERIES_LIST)
                .addAttribute(HAS_OVERLOAD)
                .addAttribute(NAME)
                .addAttribute(CARDIO_TYPE)
                .addAttribute(EXERCISE_TYPE)
                .addAttribute(CODE)
                .addAttribute(SORT_NUMBER)
                .addAttribute(IS_DONE)
                .addAttribute(DESCRIPTION)
                .addAttribute(NOTE)
                .addAttribute(VIDEO_LIST)
                .addAttribute(ID)
                .addAttribute(CIRCUIT)
                .addAttribute(THUMB_IMAGE_LIST)
                .addExpression(CIRCUIT_ID)
                .build();
    }

    /**
     * Nothing beyond the superclass setup; the field initializer for state runs after super()
     * returns, and it relies on TYPE already being built.
     */
    public Exercise2()
    {
        super();
    }

    /**
     * Every getter below reads through the proxy rather than the field, so the proxy is consulted
     * first and then the attribute's Property reads the field.
     */
    public List getAudioList()
    {
        return (List) this.state.get(Exercise2.AUDIO_LIST);
    }

    public String getCardioType()
    {
        return (String) this.state.get(Exercise2.CARDIO_TYPE);
    }

    public Circuit2 getCircuit()
    {
        // Returns the Circuit2 held by the many-to-one CIRCUIT attribute, not the raw key value
        // described by CIRCUIT_ID.
        return (Circuit2) this.state.get(Exercise2.CIRCUIT);
    }

    public String getCode()
    {
        return (String) this.state.get(Exercise2.CODE);
    }

    public String getDescription()
    {
        return (String) this.state.get(Exercise2.DESCRIPTION);
    }

    public int getExerciseType()
    {
        // Casts the proxy result to Integer and unboxes it; a null result would throw
        // NullPointerException, so this depends on exerciseType holding a value, as its
        // setNullable(false) declares.
        return (Integer) this.state.get(Exercise2.EXERCISE_TYPE);
    }

    public int getExerciseId()
    {
        // Reads the generated key through ID. The class has no setter for it, as with the list and
        // circuit properties, so the value comes from the database side.
        return (Integer) this.state.get(Exercise2.ID);
    }

    public String getName()
    {
        return (String) this.state.get(Exercise2.NAME);
    }

    public String getNote()
    {
        return (String) this.state.get(Exercise2.NOTE);
    }

    public List getPreviewImageList()
    {
        return (List) this.state.get(Exercise2.PREVIEW_IMAGE_LIST);
    }

    public List getSeriesList()
    {
        // Returns whatever list the proxy holds for the one-to-many series relation, which may be
        // null since the attribute is nullable.
        return (List) this.state.get(Exercise2.SERIES_LIST);
    }

    public int getSortNumber()
    {
        return (Integer) this.state.get(Exercise2.SORT_NUMBER);
    }

    public List getThumbImageList()
    {
        return (List) this.state.get(Exercise2.THUMB_IMAGE_LIST);
    }

    public List getVideoList()
    {
        return (List) this.state.get(Exercise2.VIDEO_LIST);
    }

    public boolean isHasOverload()
    {
        // Unboxes the proxy's Boolean; like the int getters it would throw NullPointerException if
        // the proxy returned null.
        return (Boolean) this.state.get(Exercise2.HAS_OVERLOAD);
    }

    public boolean isDone()
    {
        return (Boolean) this.state.get(Exercise2.IS_DONE);
    }

    public void setCardioType(String pCardioType)
    {
        // Setters go through the proxy so the value reaches the field via the attribute's Property
        // and the change can be tracked in the matching state field; assigning the field directly
        // would skip that tracking.
        this.state.set(Exercise2.CARDIO_TYPE, pCardioType);
    }

    public void setCode(String pCode)
    {
        this.state.set(Exercise2.CODE, pCode);
    }

    public void setDescription(String pDescription)
    {
        this.state.set(Exercise2.DESCRIPTION, pDescription);
    }

    public void setExerciseType(int pexerciseType)
    {
        // The int is autoboxed to Integer before reaching the proxy; for example
        // setExerciseType(3) passes Integer 3, which the property stores back as 3.
        this.state.set(Exercise2.EXERCISE_TYPE, pexerciseType);
    }

    public void setHasOverload(boolean pHasOverload)
    {
        this.state.set(Exercise2.HAS_OVERLOAD, pHasOverload);
    }

    public void setDone(boolean pDone)
    {
        // Writes through IS_DONE, whose field is done; the pairing of setDone with isDone follows
        // the accessor naming, not the column name "isDone".
        this.state.set(Exercise2.IS_DONE, pDone);
    }

    public void setName(String pName)
    {
        this.state.set(Exercise2.NAME, pName);
    }

    public void setNote(String pNote)
    {
        this.state.set(Exercise2.NOTE, pNote);
    }

    @Override
    public boolean equals(Object other)
    {
        // Two exercises are equal only if the other object is an Exercise2 and its proxy equals
        // this one's, so the comparison rule lives in EntityProxy; the instanceof test also makes
        // null unequal.
        return other instanceof Exercise2 && ((Exercise2) other).state.equals(this.state);
    }

    public void setSortNumber(int pSortNumber)
    {
        this.state.set(Exercise2.SORT_NUMBER, pSortNumber);
    }

    @Override
    public int hashCode()
    {
        // Delegates to the same proxy that equals compares, so the equals and hashCode contract
        // holds as long as EntityProxy keeps it.
        return this.state.hashCode();
    }

    @Override
    public String toString()
    {
        // Text comes from the proxy, so the output format is set by EntityProxy and not by this
        // class.
        return this.state.toString();
    }
}
