/*
 * Maps a video record to the requery table pto_video, keyed by file name, with a url, a size and
 * many-to-many links to Exercise2 and PtoSeries. Static QueryAttributes pair an accessor over
 * VideoBase's package fields with an accessor for that field's PropertyState, and videoType
 * collects them in a static block that must follow their declarations. Each Video2 owns an
 * EntityProxy bound to videoType, and its getters, setters, equals, hashCode and toString all
 * route through it. SeriesVideo's video foreign key references fileNameProp here.
 */
package app.media;

import io.requery.CascadeAction;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.DoubleProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

public class Video2 extends VideoBase {

    /**
     * Primary key, not generated: the file name the caller sets is the row identity, and a change
     * to it reaches SeriesVideo rows through their update cascade.
     */
    public static final QueryAttribute fileNameProp = new AttributeBuilder("fileName", String.class)
            .setProperty(new Property() {
                // Requery reads the raw field through this accessor; application code reads
                // through getFileName and the proxy.
                @Override
                public Object get(Object obj) {
                    return ((Video2) obj).fileName;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Video2) obj).fileName = (String) value;
                }
            })
            .setPropertyName("fileName")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Video2) obj).fileNameField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Video2) obj).fileNameField = (PropertyState) value;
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
     * Many-to-many link to Exercise2 through ExerciseVideo, mapped by Exercise2.VIDEO_LIST;
     * SAVE and DELETE both cascade.
     */
    public static final QueryAttribute exercisesRelation = new ListAttributeBuilder("exerciseList", List.class, Exercise2.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Video2) obj).exerciseList;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Video2) obj).exerciseList = (List) value;
                }
            })
            .setPropertyName("exerciseList")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Video2) obj).exerciseListField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Video2) obj).exerciseListField = (PropertyState) value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE, CascadeAction.DELETE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(ExerciseVideo.class)
            .setMappedAttribute(new Supplier() {
                // Exercise2.VIDEO_LIST is read only when requery calls this Supplier, after both
                // classes have finished their static initialization.
                @Override
                public QueryAttribute get() {
                    return Exercise2.VIDEO_LIST;
                }
            })
            .build();

    /**
     * Inverse of PtoSeries.videoListRelation through SeriesVideo rows; being read-only, the list
     * is not stored as a pto_video column, and both SAVE and DELETE cascade.
     */
    public static final QueryAttribute seriesListRelation = new ListAttributeBuilder("seriesList", List.class, PtoSeries.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Video2) obj).seriesList;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Video2) obj).seriesList = (List) value;
                }
            })
            .setPropertyName("seriesList")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Video2) obj).seriesListField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Video2) obj).seriesListField = (PropertyState) value;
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
                    return PtoSeries.videoListRelation;
                }
            })
            .build();
    
    /**
     * Kept as a primitive through DoubleProperty's getDouble and setDouble; it is non-nullable to
     * match the primitive field, which starts at 0.0 on a new instance.
     */
    public static final QueryAttribute sizeProp = new AttributeBuilder("size", double.class)
            .setProperty(new DoubleProperty() {
          @Override
          public Object get(Object obj) {
              return ((Video2) obj).size;
          }

          // Unboxes the incoming Double, so a null value throws NullPointerException.
          @Override
          public void set(Object obj, Object value) {
              ((Video2) obj).size = (Double) value;
          }

          @Override
          public double getDouble(Object obj) {
              return ((Video2) obj).size;
          }

          @Override
          public void setDouble(Object obj, double value) {
              ((Video2) obj).size = value;
          }
      })
      .setPropertyName("size")
      .setPropertyState(new Property() {
          @Override
          public Object get(Object obj) {
              return ((Video2) obj).sizeField;
          }

          @Override
          public void set(Object obj, Object value) {
              ((Video2) obj).sizeField = (PropertyState) value;
          }
      })
      .setGenerated(false)
      .setReadOnly(false)
      .setLazy(false)
      .setNullable(false)
      .setUnique(false)
      .build();

/**
 * A nullable string column outside the key, so a stored row can have its url replaced without
 * changing its identity.
 */
public static final QueryAttribute urlProp = new AttributeBuilder("url", String.class)
      .setProperty(new Property() {
          @Override
          public Object get(Object obj) {
              return ((Video2) obj).url;
          }

          @Override
          public void set(Object obj, Object value) {
              ((Video2) obj).url = (String) value;
          }
      })
      .setPropertyName("url")
      .setPropertyState(new Property() {
          @Override
          public Object get(Object obj) {
              return ((Video2) obj).urlField;
          }

          @Override
          public void set(Object obj, Object value) {
              ((Video2) obj).urlField = (PropertyState) value;
          }
      })
      .setGenerated(false)
      .setReadOnly(false)
      .setLazy(false)
      .setNullable(true)
      .setUnique(false)
      .build();

    /**
     * Java runs static initializers top to bottom, so this block must stay below the attribute
     * fields or addAttribute would receive null.
     */
    public static final Type videoType; static {
        videoType = new TypeBuilder(Video2.class, "pto_video")
        .setBaseType(VideoBase.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier() {
            // Requery's factory for empty instances during query materialization; each one gets
            // its own proxy from the constructor.
            @Override
            public Video2 get() {
                return new Video2();
            }
        })
        .setProxyProvider(new Function() {
            // Gives requery access to the private proxy, which has no public accessor.
            @Override
            public Object apply(Object obj) {
                return ((Video2) obj).proxy;
            }
        })
        .addAttribute(seriesListRelation)
        .addAttribute(sizeProp)
        .addAttribute(exercisesRelation)
        .addAttribute(fileNameProp)
        .addAttribute(urlProp)
        .build();
    }

    /**
     * Per-attribute PropertyState, written only through the setPropertyState accessors above.
     */
    private PropertyState fileNameField;
    private PropertyState exerciseListField;
    private PropertyState seriesListField;
    private PropertyState sizeField;
    private PropertyState urlField;

    /**
     * Final and assigned once, so each Video2 keeps a single proxy bound to videoType.
     */
    private final transient EntityProxy proxy;

    public Video2() {
        super();
        // Safe to reference videoType here because class initialization completes before any
        // instance is constructed.
        proxy = new EntityProxy(this, videoType);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality delegates to the proxy and matches hashCode; a Video2 never equals an Audio,
        // even one with the same file name.
        return obj instanceof Video2 && ((Video2)obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }
    
    public String getFileName() {
        // Goes through the proxy so requery can supply or track the value instead of the bare
        // field.
        return (String) proxy.get(fileNameProp);
    }
    public double getSize() {
        // Unboxes the proxy's Double, which relies on sizeProp being non-nullable.
        return (double)proxy.get(sizeProp);
    }   
    public String getUrl() {
    	return (String) proxy.get(urlProp);
    }
    public void setFileName(String fileName) {
    	// Setting through the proxy records the change in fileNameField; assigning the field
    	// directly would skip that tracking.
    	this.proxy.set(fileNameProp, fileName);
	}
    public void setSize(double size) {
    	// The primitive is boxed to Double for the proxy's generic set.
    	this.proxy.set(sizeProp, size);
	}
    public void setUrl(String url) {
    	this.proxy.set(urlProp, url);
	}
    
    @Override
    public String toString() {
        // The text reflects the proxy's view of the attribute values.
        return proxy.toString();
    }
}
