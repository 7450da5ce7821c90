/*
 * Maps each row of the exercise_audios table for requery as two key attributes, both foreign keys,
 * plus a Type that binds them to a factory and a per-instance EntityProxy. The key values live in
 * the inherited fields seriesId and audioId. Each column's PropertyState lives in a private field
 * here, and requery reaches all of these through the anonymous Property objects. equals, hashCode
 * and toString all defer to the proxy the constructor builds from TYPE.
 */
package app.media;

import io.requery.ReferentialAction;
import io.requery.meta.AttributeBuilder;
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
     * Exercise half of the composite key: an Integer column matched against Exercise2.ID. Deleting
     * or renumbering that exercise deletes or rewrites this link row through the CASCADE actions.
     */
    public static final QueryAttribute EXERCISE_ID =
            new AttributeBuilder("pto_exerciseId", Integer.class)
                    .setProperty(new Property() {
                        // Value accessor that writes straight into the inherited seriesId field;
                        // the cast accepts only an Integer or null.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).seriesId = (Integer) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).seriesId;
                        }
                    })
                    .setPropertyName("pto_exerciseId")
                    .setPropertyState(new Property() {
                        // State accessor: the proxy keeps this column's PropertyState, such as
                        // loaded or modified, in a field apart from the value itself.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).exercise = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).exercise;
                        }
                    })
                    .setKey(true)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(Exercise2.class)
                    .setReferencedAttribute(new Supplier() {
                        // The Supplier defers reading Exercise2.ID until requery asks for the
                        // reference, rather than during this class's static initialisation.
                        @Override
                        public QueryAttribute get() {
                            return Exercise2.ID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .build();
    /**
     * Audio half of the key: a String column that must equal an Audio.fileNameProp value. A row is
     * identified by this value together with the exercise id, and it cascades the same way.
     */
    public static final QueryAttribute AUDIO_ID =
            new AttributeBuilder("pto_audioId", String.class)
                    .setProperty(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).audioId = (String) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).audioId;
                        }
                    })
                    .setPropertyName("pto_audioId")
                    .setPropertyState(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseAudio) instance).audio = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseAudio) instance).audio;
                        }
                    })
                    .setKey(true)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(Audio.class)
                    .setReferencedAttribute(new Supplier() {
                        @Override
                        public QueryAttribute get() {
                            return Audio.fileNameProp;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .build();

    /**
     * Only the two key attributes are added, so this Type maps no other column of exercise_audios;
     * MediaKeyBaseA is recorded as its base type.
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
                        // Gives requery the proxy held by the instance, so all state tracking runs
                        // through the object made in the constructor.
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
     * Transient, so Java serialisation skips it; final, so each instance keeps the single proxy
     * created in its constructor.
     */
    private final transient EntityProxy entityState;

    /**
     * TYPE is static final and so is fully built before any instance exists, which means the proxy
     * always receives a complete type.
     */
    public ExerciseAudio() {
        entityState = new EntityProxy(this, TYPE);
    }

    /**
     * Two instances are equal only when both are ExerciseAudio and their proxies are equal;
     * hashCode below uses the same proxy so the two stay consistent.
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
