/*
 * Maps each row of exercise_videos for requery as a link from one exercise to one video, keyed by
 * both ids. The exercise id is a foreign key to Exercise2.ID kept in the inherited seriesId field.
 * The video id is a foreign key to Video2.fileNameProp kept in the inherited audioId field, and
 * the private exercise and video fields hold their PropertyState. TYPE binds the attributes to a
 * factory and to the EntityProxy each instance owns, and equals, hashCode and toString defer to
 * it.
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

// Link row between an exercise and one of its videos.
public class ExerciseVideo extends MediaKeyBaseD {



    /**
     * Exercise side of the video link. The constructor name and the name given to setPropertyName must stay identical.
     */
    public static final QueryAttribute EXERCISE_ID =
            new AttributeBuilder("pto_exerciseId", Integer.class)
                    .setProperty(new Property() {
                        // Value path for the exercise id into the inherited seriesId; only an
                        // Integer or null passes the cast.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseVideo) instance).seriesId = (Integer) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseVideo) instance).seriesId;
                        }
                    })
                    .setPropertyName("pto_exerciseId")
                    .setPropertyState(new Property() {
                        // PropertyState path, kept apart from the value so the proxy can note
                        // whether the column is loaded or modified.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseVideo) instance).exercise = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseVideo) instance).exercise;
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
                        // A Supplier, so Exercise2.ID is read only when requery resolves the
                        // reference, not during static initialisation of this class.
                        @Override
                        public QueryAttribute get() {
                            return Exercise2.ID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .build();
    /**
     * Video half of the composite key: a String column matched against Video2.fileNameProp,
     * cascading on delete and update like the exercise side.
     */
    public static final QueryAttribute VIDEO_ID =
            new AttributeBuilder("pto_videoId", String.class)
                    .setProperty(new Property() {
                        // The video id lives in the inherited field named audioId.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseVideo) instance).audioId = (String) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseVideo) instance).audioId;
                        }
                    })
                    .setPropertyName("pto_videoId")
                    .setPropertyState(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExerciseVideo) instance).video = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExerciseVideo) instance).video;
                        }
                    })
                    .setKey(true)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(Video2.class)
                    .setReferencedAttribute(new Supplier() {
                        @Override
                        public QueryAttribute get() {
                            return Video2.fileNameProp;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .build();

    /**
     * Table exercise_videos with base type MediaKeyBaseD; only the two key attributes are
     * registered, and instances may be cached.
     */
    public static final Type TYPE =
            new TypeBuilder(ExerciseVideo.class, "exercise_videos")
                    .setBaseType(MediaKeyBaseD.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier() {
                        // Creates empty instances for requery to fill from a row; the constructor
                        // builds the proxy at the same time.
                        @Override
                        public ExerciseVideo get() {
                            return new ExerciseVideo();
                        }
                    })
                    .setProxyProvider(new Function() {
                        // Hands requery the instance's proxy, the single place its tracked state
                        // is held.
                        @Override
                        public Object apply(Object instance) {
                            return ((ExerciseVideo) instance).entityState;
                        }
                    })

                    .addAttribute(EXERCISE_ID)
                    .addAttribute(VIDEO_ID)

                    .build();

    private PropertyState exercise;
    private PropertyState video;
    /**
     * Transient keeps the proxy out of Java serialisation; final fixes one proxy per instance.
     */
    private final transient EntityProxy entityState;

    public ExerciseVideo() {
        entityState = new EntityProxy(this, TYPE);
    }

    /**
     * Equal only to another ExerciseVideo with an equal proxy; hashCode hashes that same proxy so
     * equal objects hash alike.
     */
    @Override public boolean equals(Object object) {
        return object instanceof ExerciseVideo && ((ExerciseVideo) object).entityState.equals(entityState);
    }

    @Override public int hashCode() {
        return entityState.hashCode();
    }

    @Override public String toString() {
        return entityState.toString();
    }
}
