package app.media;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Cardinality;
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

public class Exercise2 extends WorkoutBase
{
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
    public static final Type                       TYPE;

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
     * The field initializer reads TYPE, so it depends on the static block having already assigned
     * TYPE. A new Exercise2() created inside that block before TYPE is assigned, such as through
     * the supplier at TYPE, would pass null here.
     */
    private final transient EntityProxy                     state = new EntityProxy(this, Exercise2.TYPE);

    /**
     * Every constant must be assigned before TYPE at the end of this block, because TYPE registers
     * them by reference. Moving TYPE earlier would register nulls.
     */
    static
    {
        // The accessor pair reads and writes the list field directly on the entity. The second
        // pair, passed to D0, does the same for the matching state field, seriesListState.
        E6.b_2 seriesListBuilder = new E6.l_2("seriesList", List.class, PtoSeries.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.seriesList; }

            public void writeValue(Exercise2 entity, List _list) { entity.seriesList = _list; }
        }).C0("seriesList").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.seriesListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.seriesListState = _state; }
        }).v0(false).E0(true).y0(false).A0(true).H0(false);
        CascadeAction save = CascadeAction.SAVE;
        CascadeAction delete = CascadeAction.DELETE;
        // The inverse property sits inside get(), so PtoSeries.exerciseProperty is read only when
        // get() is called, not while this static block runs.
        SERIES_LIST = seriesListBuilder.s0(save, delete).r0(Cardinality.ONE_TO_MANY).z0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return PtoSeries.exerciseProperty; }
        }).q0();

        // int.class is the primitive type, not Integer.class. Both ID and the circuit key are
        // declared with it.
        Class<Integer> intType = int.class;
        // This builder shares the name "circuit" with CIRCUIT below but has no B0/D0 accessors. It
        // is registered on TYPE with addExpression(), not addAttribute(), so it is kept apart from the regular
        // properties.
        E6.b_2 circuitIdBuilder = new E6.b_2("circuit", intType).v0(false).E0(false).y0(false).A0(true).H0(false).u0(true)
                .G0(Circuit2.class).F0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.id2; }
        });
        ReferentialAction cascade = ReferentialAction.CASCADE;
        // The same cascade value goes to both t0 and I0, and the SAVE and DELETE pair is the one
        // used by the list relations.
        CIRCUIT_ID = circuitIdBuilder.t0(cascade).I0(cascade).s0(save, delete).z0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.exerciseListRelation; }
        }).q0();

        // CIRCUIT repeats the target class, Circuit2.id2 and the inverse relation from CIRCUIT_ID,
        // and adds a field accessor and MANY_TO_ONE. If one of the two definitions changes, keep
        // the other matching.
        CIRCUIT = new E6.b_2("circuit", Circuit2.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Circuit2) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // The field accessed here is circuit, and its state lives in circuitState. Keep both
            // names in step with the "circuit" key.
            public Circuit2 readValue(Exercise2 entity) { return entity.circuit; }

            public void writeValue(Exercise2 entity, Circuit2 _circuit) { entity.circuit = _circuit; }
        }).C0("circuit").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.circuitState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.circuitState = _state; }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).u0(true).G0(Circuit2.class).F0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.id2; }
        }).t0(cascade).I0(cascade).s0(save, delete).r0(Cardinality.MANY_TO_ONE).z0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Circuit2.exerciseListRelation; }
        }).q0();

        // ID is the only property built with x0(true) and v0(true), and the only one with
        // A0(false) among the String-like and relation flags. Copying its chain to another
        // property copies those flags.
        ID = new E6.b_2("id", intType).B0(new IntProperty()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Integer) value); }

            @Override
            public void setInt(Object entity, int value) { writeInt((Exercise2) entity, value); }

            @Override
            public int getInt(Object entity) { return readInt((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // The property key is "id" but the field is exerciseId. Renaming either one does not
            // rename the other.
            public Integer readValue(Exercise2 entity) { return entity.exerciseId; }

            public int readInt(Exercise2 entity) { return entity.exerciseId; }

            // A null Integer passed here is unboxed into the int field and throws
            // NullPointerException.
            public void writeValue(Exercise2 entity, Integer _id) { entity.exerciseId = _id; }

            public void writeInt(Exercise2 entity, int _id) { entity.exerciseId = _id; }
        }).C0("id").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.exerciseIdState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.exerciseIdState = _state; }
        }).x0(true).v0(true).E0(true).y0(false).A0(false).H0(false).q0();

        // Unlike SERIES_LIST, s0 is applied before r0 here. The same calls appear, only in a
        // different order.
        E6.b_2 videoListBuilder = new E6.l_2("videoList", List.class, Video2.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.videoList; }

            public void writeValue(Exercise2 entity, List _list) { entity.videoList = _list; }
        }).C0("videoList").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.videoListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.videoListState = _state; }
        }).v0(false).E0(true).y0(false).A0(true).H0(false).s0(save, delete);
        Cardinality manyToMany = Cardinality.MANY_TO_MANY;
        // The MANY_TO_MANY relation is given ExerciseVideo.class through G0, alongside the inverse
        // Video2.exercisesRelation.
        VIDEO_LIST = videoListBuilder.r0(manyToMany).G0(ExerciseVideo.class).z0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Video2.exercisesRelation; }
        }).q0();

        AUDIO_LIST = new E6.l_2("audioList", List.class, Audio.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.audioList; }

            public void writeValue(Exercise2 entity, List _list) { entity.audioList = _list; }
        }).C0("audioList").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.audioListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.audioListState = _state; }
        }).v0(false).E0(true).y0(false).A0(true).H0(false).s0(save, delete).r0(manyToMany).G0(ExerciseAudio.class).z0(new Supplier()
        {
            @Override
            public QueryAttribute get() { return Audio.exercisesRelation; }
        }).q0();

        THUMB_IMAGE_LIST = new E6.l_2("thumbImageList", List.class, Image2.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.thumbImageList; }

            public void writeValue(Exercise2 entity, List _list) { entity.thumbImageList = _list; }
        }).C0("thumbImageList").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.thumbImageListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.thumbImageListState = _state; }
        }).v0(false).E0(true).y0(false).A0(true).H0(false).s0(save, delete).r0(manyToMany).G0(ExerciseThumbImage.class).q0();

        // Thumbnails and previews both target Image, and they differ only in the key, the field
        // and the class passed to G0 (ExercisePreviewImage).
        PREVIEW_IMAGE_LIST = new E6.l_2("previewImageList", List.class, Image2.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (List) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public List readValue(Exercise2 entity) { return entity.previewImageList; }

            public void writeValue(Exercise2 entity, List _list) { entity.previewImageList = _list; }
        }).C0("previewImageList").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.previewImageListState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.previewImageListState = _state; }
        }).v0(false).E0(true).y0(false).A0(true).H0(false).s0(save, delete).r0(manyToMany).G0(ExercisePreviewImage.class).q0();

        NOTE = new E6.b_2("note", String.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.note; }

            public void writeValue(Exercise2 entity, String _str) { entity.note = _str; }
        }).C0("note").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.noteState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.noteState = _state; }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

        CODE = new E6.b_2("code", String.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.code; }

            public void writeValue(Exercise2 entity, String _str) { entity.code = _str; }
        }).C0("code").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.codeState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.codeState = _state; }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

        // The int setters at 331 and 365 name their argument _id, but they write exerciseType and
        // sortNumber.
        EXERCISE_TYPE = new E6.b_2("exerciseType", intType).B0(new IntProperty()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Integer) value); }

            @Override
            public void setInt(Object entity, int value) { writeInt((Exercise2) entity, value); }

            @Override
            public int getInt(Object entity) { return readInt((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public Integer readValue(Exercise2 entity) { return entity.exerciseType; }

            public int readInt(Exercise2 entity) { return entity.exerciseType; }

            // Passing a null Integer through c unboxes into the int field and throws
            // NullPointerException.
            public void writeValue(Exercise2 entity, Integer _id) { entity.exerciseType = _id; }

            public void writeInt(Exercise2 entity, int _id) { entity.exerciseType = _id; }
        }).C0("exerciseType").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.exerciseTypeState; }

            // exerciseType, sortNumber, isDone and hasOverload end with A0(false), while the
            // String properties end with A0(true).
            public void writeValue(Exercise2 entity, PropertyState _state) { entity.exerciseTypeState = _state; }
        }).v0(false).E0(false).y0(false).A0(false).H0(false).q0();

        SORT_NUMBER = new E6.b_2("sortNumber", intType).B0(new IntProperty()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Integer) value); }

            @Override
            public void setInt(Object entity, int value) { writeInt((Exercise2) entity, value); }

            @Override
            public int getInt(Object entity) { return readInt((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public Integer readValue(Exercise2 entity) { return entity.sortNumber; }

            public int readInt(Exercise2 entity) { return entity.sortNumber; }

            public void writeValue(Exercise2 entity, Integer _id) { entity.sortNumber = _id; }

            public void writeInt(Exercise2 entity, int _id) { entity.sortNumber = _id; }
        }).C0("sortNumber").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.sortNumberState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.sortNumberState = _state; }
        }).v0(false).E0(false).y0(false).A0(false).H0(false).q0();

        NAME = new E6.b_2("name", String.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            // The key is "name" but the field is name2, so lookups by key and by field name
            // differ.
            public String readValue(Exercise2 entity) { return entity.name2; }

            public void writeValue(Exercise2 entity, String _str) { entity.name2 = _str; }
        }).C0("name").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.nameState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.nameState = _state; }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

        CARDIO_TYPE = new E6.b_2("cardioType", String.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.cardioType; }

            public void writeValue(Exercise2 entity, String _str) { entity.cardioType = _str; }
        }).C0("cardioType").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.cardioTypeState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.cardioTypeState = _state; }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

        Class<Boolean> booleanType = boolean.class;
        // The a_2 variant adds b/d for primitive boolean access. c with a null Boolean throws
        // NullPointerException on unboxing.
        IS_DONE = new E6.b_2("isDone", booleanType).B0(new BooleanProperty()
        {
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

            public void writeValue(Exercise2 entity, Boolean _bool) { entity.done = _bool; }

            public void writeBoolean(Exercise2 entity, boolean _bool) { entity.done = _bool; }
        }).C0("isDone").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.doneState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.doneState = _state; }
        }).v0(false).E0(false).y0(false).A0(false).H0(false).q0();

        HAS_OVERLOAD = new E6.b_2("hasOverload", booleanType).B0(new BooleanProperty()
        {
            @Override
            public void setBoolean(Object entity, boolean value) { writeBoolean((Exercise2) entity, value); }

            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (Boolean) value); }

            @Override
            public boolean getBoolean(Object entity) { return readBoolean((Exercise2) entity); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public Boolean readValue(Exercise2 entity) { return entity.hasOverload; }

            public boolean readBoolean(Exercise2 entity) { return entity.hasOverload; }

            public void writeValue(Exercise2 entity, Boolean _bool) { entity.hasOverload = _bool; }

            public void writeBoolean(Exercise2 entity, boolean _bool) { entity.hasOverload = _bool; }
        }).C0("hasOverload").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.hasOverloadState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.hasOverloadState = _state; }
        }).v0(false).E0(false).y0(false).A0(false).H0(false).q0();

        DESCRIPTION = new E6.b_2("description", String.class).B0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (String) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public String readValue(Exercise2 entity) { return entity.description; }

            public void writeValue(Exercise2 entity, String _str) { entity.description = _str; }
        }).C0("description").D0(new Property()
        {
            @Override
            public void set(Object entity, Object value) { writeValue((Exercise2) entity, (PropertyState) value); }

            @Override
            public Object get(Object entity) { return readValue((Exercise2) entity); }

            public PropertyState readValue(Exercise2 entity) { return entity.descriptionState; }

            public void writeValue(Exercise2 entity, PropertyState _state) { entity.descriptionState = _state; }
        }).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

        // TYPE ties this class to the name "pto_exercise" and to WorkoutBase through h.
        TYPE = new TypeBuilder(Exercise2.class, "pto_exercise")
                .setBaseType(WorkoutBase.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier()
                {
                    @Override
                    public Exercise2 get() { return new Exercise2(); }
                })
                .setProxyProvider(new Function()
                {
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

    public Exercise2()
    {
        super();
    }

    /**
     * Getters return whatever state.q gives back for the property, cast to the declared type. A
     * wrong type there fails with ClassCastException at the cast.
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

    /**
     * The Integer result is unboxed to int. If state.q returns null, for example for an unset
     * value, this throws NullPointerException.
     */
    public int getExerciseType()
    {
        return (Integer) this.state.get(Exercise2.EXERCISE_TYPE);
    }

    /**
     * This unboxes the same way as getExerciseType, so a null id throws NullPointerException.
     */
    public int getExerciseId()
    {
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

    /**
     * The Boolean result is unboxed, so a null value throws NullPointerException.
     */
    public boolean isHasOverload()
    {
        return (Boolean) this.state.get(Exercise2.HAS_OVERLOAD);
    }

    public boolean isDone()
    {
        return (Boolean) this.state.get(Exercise2.IS_DONE);
    }

    /**
     * All writes go through state.F with the property constant, not through the field directly.
     */
    public void setCardioType(String pCardioType)
    {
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

    /**
     * The int argument is boxed to Integer before reaching state.F.
     */
    public void setExerciseType(int pexerciseType)
    {
        this.state.set(Exercise2.EXERCISE_TYPE, pexerciseType);
    }

    public void setHasOverload(boolean pHasOverload)
    {
        this.state.set(Exercise2.HAS_OVERLOAD, pHasOverload);
    }

    public void setDone(boolean pDone)
    {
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

    /**
     * Equality is fully delegated to the state objects, so two entities are equal exactly when
     * their states are.
     */
    @Override
    public boolean equals(Object other)
    {
        return other instanceof Exercise2 && ((Exercise2) other).state.equals(this.state);
    }

    public void setSortNumber(int pSortNumber)
    {
        this.state.set(Exercise2.SORT_NUMBER, pSortNumber);
    }

    /**
     * hashCode uses the same state as equals, which keeps the two consistent. If equals changes,
     * change this as well.
     */
    @Override
    public int hashCode()
    {
        return this.state.hashCode();
    }

    /**
     * The text comes entirely from the state object.
     */
    @Override
    public String toString()
    {
        return this.state.toString();
    }
}
