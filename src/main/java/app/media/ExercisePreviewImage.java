/*
 * Maps each row of exercise_preview_images for requery as a pair of foreign keys that together
 * form the key: an exercise id matched against Exercise2.ID and an image id matched against
 * Image2.URL. The values sit in the inherited fields seriesId and audioId, and the per-column
 * PropertyState objects sit in the private fields exercise and image. TYPE joins the two
 * attributes to a factory and to the EntityProxy each instance builds, and equals, hashCode and
 * toString defer to that proxy.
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

// Link row between an exercise and one of its preview images.
public class ExercisePreviewImage extends MediaKeyBaseB {


    /**
     * Exercise side of the preview-image link. The name passed to the constructor and to setPropertyName must
     * stay identical.
     */
    public static final QueryAttribute EXERCISE_ID =
            new AttributeBuilder("pto_exerciseId", Integer.class)
                    .setProperty(new Property() {
                        // Copies the exercise id into the inherited seriesId field; anything but
                        // an Integer or null fails the cast.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExercisePreviewImage) instance).seriesId = (Integer) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExercisePreviewImage) instance).seriesId;
                        }
                    })
                    .setPropertyName("pto_exerciseId")
                    .setPropertyState(new Property() {
                        // Keeps the proxy's bookkeeping for this column in the private exercise
                        // field, apart from the value held in seriesId.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExercisePreviewImage) instance).exercise = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExercisePreviewImage) instance).exercise;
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
                        // The Supplier defers the lookup of Exercise2.ID until requery resolves
                        // the reference, instead of doing it at class initialisation.
                        @Override
                        public QueryAttribute get() {
                            return Exercise2.ID;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .build();
    /**
     * Image half of the composite key: a String that must equal an Image2.URL value. Deleting that
     * image, or changing its url, deletes or rewrites this link row by cascade.
     */
    public static final QueryAttribute IMAGE_ID =
            new AttributeBuilder("pto_imageId", String.class)
                    .setProperty(new Property() {
                        // The image key is held in the inherited field named audioId, as the other
                        // link classes hold their second key.
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExercisePreviewImage) instance).audioId = (String) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExercisePreviewImage) instance).audioId;
                        }
                    })
                    .setPropertyName("pto_imageId")
                    .setPropertyState(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((ExercisePreviewImage) instance).image = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((ExercisePreviewImage) instance).image;
                        }
                    })
                    .setKey(true)
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setForeignKey(true)
                    .setReferencedClass(Image2.class)
                    .setReferencedAttribute(new Supplier() {
                        @Override
                        public QueryAttribute get() {
                            return Image2.URL;
                        }
                    })
                    .setDeleteAction(ReferentialAction.CASCADE)
                    .setUpdateAction(ReferentialAction.CASCADE)
                    .build();

    /**
     * Registers only the two key attributes under table exercise_preview_images, with
     * MediaKeyBaseB as base type and instances allowed in requery's cache.
     */
    public static final Type TYPE =
            new TypeBuilder(ExercisePreviewImage.class, "exercise_preview_images")
                    .setBaseType(MediaKeyBaseB.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier() {
                        // Factory for empty instances when requery materialises a row; the
                        // constructor it calls also creates the proxy.
                        @Override
                        public ExercisePreviewImage get() {
                            return new ExercisePreviewImage();
                        }
                    })
                    .setProxyProvider(new Function() {
                        // Returns the instance's own proxy, which is how requery reaches the state
                        // it tracks.
                        @Override
                        public Object apply(Object instance) {
                            return ((ExercisePreviewImage) instance).entityState;
                        }
                    })

                    .addAttribute(EXERCISE_ID)
                    .addAttribute(IMAGE_ID)

                    .build();

    private PropertyState exercise;
    private PropertyState image;
    /**
     * Transient, so serialisation skips the proxy, and final, so it is set once per instance.
     */
    private final transient EntityProxy entityState;

    public ExercisePreviewImage() {
        entityState = new EntityProxy(this, TYPE);
    }

    /**
     * Equal only to another ExercisePreviewImage whose proxy is equal; hashCode below hashes the
     * same proxy to stay consistent.
     */
    @Override public boolean equals(Object object) {
        return object instanceof ExercisePreviewImage && ((ExercisePreviewImage) object).entityState.equals(entityState);
    }

    @Override public int hashCode() {
        return entityState.hashCode();
    }

    @Override public String toString() {
        return entityState.toString();
    }
}
