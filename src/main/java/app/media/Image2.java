/*
 * Maps the pto_image table for requery onto the fields inherited from MediaItem: url as the key,
 * plus isThumbnail, title and channel. Each column has a QueryAttribute with a value accessor for
 * the field and a state accessor for a private PropertyState. TYPE joins the four attributes to a
 * factory and a per-instance EntityProxy. The public getters and setters go through that proxy
 * instead of touching the fields, and equals, hashCode and toString also defer to it.
 */
package app.media;

import io.requery.meta.AttributeBuilder;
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

public class Image2 extends MediaItem {

    /**
     * Sole key column of the table, a String. ExercisePreviewImage and ExerciseThumbImage
     * reference it with CASCADE rules, so changing or deleting a url carries over to their link
     * rows.
     */
    public static final QueryAttribute URL = new AttributeBuilder("url", String.class)
            .setProperty(new Property() {
                @Override
                public void set(Object instance, Object value) {
                    ((Image2) instance).url = (String) value;
                }
                @Override
                public Object get(Object instance) {
                    return ((Image2) instance).url;
                }
            })
            .setPropertyName("url")
            .setPropertyState(new Property() {
                // State accessor for url, kept in urlLink apart from the value field.
                @Override
                public void set(Object instance, Object value) {
                    ((Image2) instance).urlLink = (PropertyState) value;
                }
                @Override
                public Object get(Object instance) {
                    return ((Image2) instance).urlLink;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    /**
     * Bookkeeping for the url column, reached only through the state accessor above.
     */
    private PropertyState urlLink;

    // Boolean column: accessor with both primitive and boxed read/write paths.
    public static final QueryAttribute IS_THUMBNAIL =
            new AttributeBuilder("isThumbnail", boolean.class)
                    .setProperty(new BooleanProperty() {
                        // Primitive path that avoids boxing. The boxed set below unboxes, so a
                        // null value there throws NullPointerException, in line with the column
                        // being non-nullable.
                        @Override
                        public void setBoolean(Object instance, boolean value) {
                            ((Image2) instance).isThumbnail = value;
                        }
                        @Override
                        public void set(Object instance, Object value) {
                            ((Image2) instance).isThumbnail = (Boolean) value;
                        }
                        @Override
                        public boolean getBoolean(Object instance) {
                            return ((Image2) instance).isThumbnail;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((Image2) instance).isThumbnail;
                        }
                    })
                    .setPropertyName("isThumbnail")
                    .setPropertyState(new Property() {
                        @Override
                        public void set(Object instance, Object value) {
                            ((Image2) instance).isThumbnailLink = (PropertyState) value;
                        }
                        @Override
                        public Object get(Object instance) {
                            return ((Image2) instance).isThumbnailLink;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build();
    private PropertyState isThumbnailLink;

    /**
     * Optional text column: not part of the key and allowed to be null.
     */
    public static final QueryAttribute TITLE = new AttributeBuilder("title", String.class)
            .setProperty(new Property() {
                @Override
                public void set(Object instance, Object value) {
                    ((Image2) instance).title = (String) value;
                }
                @Override
                public Object get(Object instance) {
                    return ((Image2) instance).title;
                }
            })
            .setPropertyName("title")
            .setPropertyState(new Property() {
                @Override
                public void set(Object instance, Object value) {
                    ((Image2) instance).titleLink = (PropertyState) value;
                }
                @Override
                public Object get(Object instance) {
                    return ((Image2) instance).titleLink;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();
    private PropertyState titleLink;

    // Int column: accessor with both primitive and boxed read/write paths.
    public static final QueryAttribute CHANNEL = new AttributeBuilder("channel", int.class)
            .setProperty(new IntProperty() {
                // The boxed write unboxes the Integer, so a null value throws
                // NullPointerException; setInt avoids boxing altogether.
                @Override
                public void set(Object instance, Object value) {
                    ((Image2) instance).channel = (Integer) value;
                }
                @Override
                public void setInt(Object instance, int value) {
                    ((Image2) instance).channel = value;
                }
                @Override
                public int getInt(Object instance) {
                    return ((Image2) instance).channel;
                }
                @Override
                public Object get(Object instance) {
                    return ((Image2) instance).channel;
                }
            })
            .setPropertyName("channel")
            .setPropertyState(new Property() {
                @Override
                public void set(Object instance, Object value) {
                    ((Image2) instance).channelLink = (PropertyState) value;
                }
                @Override
                public Object get(Object instance) {
                    return ((Image2) instance).channelLink;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build();
    private PropertyState channelLink;


    /**
     * Attributes are added in the order isThumbnail, channel, title, url. The key is url alone,
     * and instances may be cached.
     */
    public static final Type TYPE =
            new TypeBuilder(Image2.class, "pto_image")
                    .setBaseType(MediaItem.class)
                    .setCacheable(true)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier() {
                        // Factory for the empty instances requery fills from a row.
                        @Override
                        public Image2 get() {
                            return new Image2();
                        }
                    })
                    .setProxyProvider(new Function() {
                        @Override
                        public Object apply(Object instance) {
                            return ((Image2) instance).entityState;
                        }
                    })

                    .addAttribute(IS_THUMBNAIL)
                    .addAttribute(CHANNEL)
                    .addAttribute(TITLE)
                    .addAttribute(URL)

                    .build();

    /**
     * Transient and final: skipped by Java serialisation and fixed to the proxy made in the
     * constructor.
     */
    private final transient EntityProxy entityState;

    /**
     * TYPE, being static final, is complete before this runs, so the proxy always gets the
     * finished type.
     */
    public Image2() {
        entityState = new EntityProxy(this, TYPE);
    }

    /**
     * Equal only to another Image2 whose proxy is equal; hashCode hashes the same proxy.
     */
    @Override public boolean equals(Object object) {
        return object instanceof Image2 && ((Image2) object).entityState.equals(entityState);
    }

    @Override public int hashCode() {
        return entityState.hashCode();
    }
    /**
     * Reads through the proxy rather than the field, then unboxes; a null from the proxy would
     * throw NullPointerException.
     */
    public int getChannel() {
        return (Integer) entityState.get(CHANNEL);
    }

    /**
     * Proxy read of the key column.
     */
    public String getUrl() {
        return (String) entityState.get(URL);
    }

    /**
     * Unboxes the proxy's value the same way as getChannel.
     */
    public boolean isThumbnail() {
        return (Boolean) entityState.get(IS_THUMBNAIL);
    }

    /**
     * Writes go through the proxy so it can mark the column modified in its PropertyState, rather
     * than setting the field directly.
     */
    public void setChannel(int channel) {
        entityState.set(CHANNEL, channel);
    }

    public void setIsThumbnail(boolean isThumbnail) {
        entityState.set(IS_THUMBNAIL, isThumbnail);
    }

    public void setTitle(String title) {
        entityState.set(TITLE, title);
    }

    /**
     * Changes the entity's key, which the link tables reference with CASCADE on update.
     */
    public void setUrl(String url) {
        entityState.set(URL, url);
    }

    @Override public String toString() {
        return entityState.toString();
    }
}
