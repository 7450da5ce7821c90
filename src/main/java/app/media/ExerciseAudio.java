package app.media;

import io.requery.ReferentialAction;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

// Link row between an exercise and one of its audio entries.
public class ExerciseAudio extends MediaKeyBaseA  {

    /**
     * Exercise side of the link. The column name is given both here and in the call below. Both
     * spellings must stay identical or the key is read and written under different names.
     */
    public static final QueryAttribute EXERCISE_ID =
            new E6.b_2("pto_exerciseId", Integer.class)
                    .B0(new Property() {
                        // Stores the key into the inherited seriesId field. The cast throws
                        // ClassCastException for anything that is not an Integer; null passes
                        // through unchanged.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).seriesId = (Integer) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).seriesId;
                        }
                    })
                    .C0("pto_exerciseId")
                    .D0(new Property() {
                        // Second accessor pair for this property. It holds the separate exercise
                        // field rather than the raw key.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).exercise = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).exercise;
                        }
                    })
                    .x0(true)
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
                    .q0();
    /**
     * Audio side of the link. The String key here is matched against Audio.fileNameProp, not a
     * numeric id.
     */
    public static final QueryAttribute AUDIO_ID =
            new E6.b_2("pto_audioId", String.class)
                    .B0(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).audioId = (String) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).audioId;
                        }
                    })
                    .C0("pto_audioId")
                    .D0(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).audio = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).audio;
                        }
                    })
                    .x0(true)
                    .v0(false)
                    .E0(false)
                    .y0(false)
                    .A0(true)
                    .H0(false)
                    .u0(true)
                    .G0(Audio.class)
                    .F0(new Supplier() {
                        @Override
                        public QueryAttribute get() {
                            return Audio.fileNameProp;
                        }
                    })
                    .t0(ReferentialAction.CASCADE)
                    .I0(ReferentialAction.CASCADE)
                    .q0();

    /**
     * Entity description for the "exercise_audios" table. It is built after both properties
     * because it registers them through a(...).
     */
    public static final Type TYPE =
            new TypeBuilder(ExerciseAudio.class, "exercise_audios")
                    .setBaseType(MediaKeyBaseA.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier() {
                        @Override
                        public ExerciseAudio get() {
                            return new ExerciseAudio();
                        }
                    })
                    .setProxyProvider(new Function() {
                        @Override
                        public Object apply(Object instance) {
                            return ((ExerciseAudio) instance).entityState;
                        }
                    })

                    .addAttribute(EXERCISE_ID)
                    .addAttribute(AUDIO_ID)

                    .build();

    private PropertyState exercise;
    private PropertyState audio;
    /**
     * Transient, so Java serialization skips it and a deserialized copy gets no state object from
     * the stream.
     */
    private final transient EntityProxy entityState;

    /**
     * Links this instance to TYPE. TYPE is a static field, so it is already built when any
     * instance is constructed.
     */
    public ExerciseAudio() {
        entityState = new EntityProxy(this, TYPE);
    }

    /**
     * Equality is decided wholly by the state object. hashCode uses the same object, so the two
     * stay consistent.
     */
    @Override public boolean equals(Object object) {
        return object instanceof ExerciseAudio && ((ExerciseAudio) object).entityState.equals(entityState);
    }

    @Override public int hashCode() {
        return entityState.hashCode();
    }

    @Override public String toString() {
        return entityState.toString();
    }
}
