/*
 * Maps an audio record to the requery table pto_audio, keyed by file name, with a url, a size and
 * two many-to-many lists. Each static QueryAttribute pairs a Property that reads or writes a field
 * inherited from AudioBase with a second Property that holds that field's PropertyState, and
 * audioType collects them all. Every Audio creates an EntityProxy bound to audioType, and the
 * public getters, setters, equals, hashCode and toString all go through that proxy. Order matters:
 * the attributes must exist before the static block builds audioType, and audioType must exist
 * before any constructor runs.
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

public class Audio extends AudioBase {

    /**
     * Primary key: the file name string is the row identity, and SeriesAudio's audio foreign key
     * references this attribute. It is not generated, so the value always comes from the caller.
     */
    public static final QueryAttribute fileNameProp = new AttributeBuilder("fileName", String.class)
            .setProperty(new Property() {
                // This accessor touches the raw inherited field; requery uses it when loading or
                // reading values, while application code uses the proxy-backed getters further
                // down.
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).fileName;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).fileName = (String) value;
                }
            })
            .setPropertyName("fileName")
            .setPropertyState(new Property() {
                // Each attribute keeps its load and modify status in its own PropertyState field
                // on the instance, reached through this second accessor.
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).fileNameField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).fileNameField = (PropertyState) value;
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
     * Many-to-many link to Exercise2 through the ExerciseAudio junction entity, as the inverse of
     * Exercise2.AUDIO_LIST. It is read-only, so the list is not written as a column of pto_audio;
     * only SAVE cascades, so deleting an Audio does not cascade a delete through this list.
     */
    public static final QueryAttribute exercisesRelation = new ListAttributeBuilder("exerciseList", List.class, Exercise2.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).exerciseList;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).exerciseList = (List) value;
                }
            })
            .setPropertyName("exerciseList")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).exerciseListField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).exerciseListField = (PropertyState) value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(ExerciseAudio.class)
            .setMappedAttribute(new Supplier() {
                // The mapped side comes from a Supplier, so Exercise2.AUDIO_LIST is read when
                // requery asks for it rather than while Audio's static fields are still being set
                // up, where a mutual class-initialization cycle could yield null.
                @Override
                public QueryAttribute get() {
                    return Exercise2.AUDIO_LIST;
                }
            })
            .build();

    /**
     * Same shape as the exercise list but toward PtoSeries, through SeriesAudio rows, as the
     * inverse of PtoSeries.audioListRelation; SAVE cascades and DELETE does not.
     */
    public static final QueryAttribute seriesListRelation = new ListAttributeBuilder("seriesList", List.class, PtoSeries.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).seriesList;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).seriesList = (List) value;
                }
            })
            .setPropertyName("seriesList")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).seriesListField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).seriesListField = (PropertyState) value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(SeriesAudio.class)
            .setMappedAttribute(new Supplier() {
                @Override
                public QueryAttribute get() {
                    return PtoSeries.audioListRelation;
                }
            })
            .build();

    /**
     * A nullable string column outside the key, so replacing the url changes a column on the
     * existing row without changing its identity.
     */
    public static final QueryAttribute urlProp = new AttributeBuilder("url", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).url;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).url = (String) value;
                }
            })
            .setPropertyName("url")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).urlField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).urlField = (PropertyState) value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build();

     /**
      * Built with a DoubleProperty, so requery can use getDouble and setDouble on the primitive
      * without boxing; the boxed get and set remain for generic callers. It is marked non-nullable
      * because the backing field is a primitive double and cannot hold null.
      */
     public static final QueryAttribute sizeProp = new AttributeBuilder("size", double.class)
            .setProperty(new DoubleProperty() {
          @Override
          public Object get(Object obj) {
              return ((Audio) obj).size;
          }

          // The (Double) cast unboxes into the primitive field, so a null value here throws
          // NullPointerException.
          @Override
          public void set(Object obj, Object value) {
              ((Audio) obj).size = (Double) value;
          }

          @Override
          public double getDouble(Object obj) {
              return ((Audio) obj).size;
          }

          @Override
          public void setDouble(Object obj, double value) {
              ((Audio) obj).size = value;
          }
      })
      .setPropertyName("size")
      .setPropertyState(new Property() {
          @Override
          public Object get(Object obj) {
              return ((Audio) obj).sizeField;
          }

          @Override
          public void set(Object obj, Object value) {
              ((Audio) obj).sizeField = (PropertyState) value;
          }
      })
      .setGenerated(false)
      .setReadOnly(false)
      .setLazy(false)
      .setNullable(false)
      .setUnique(false)
      .build();
     
    /**
     * The static block sits after every attribute field because Java runs static initializers in
     * textual order; moved earlier, it would pass null to addAttribute.
     */
    public static final Type audioType; static {
        audioType = new TypeBuilder(Audio.class, "pto_audio")
        .setBaseType(AudioBase.class)
        .setCacheable(true)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new Supplier() {
            // Requery calls this factory to create empty instances when it materializes query
            // results; each new instance builds its own proxy in the constructor.
            @Override
            public Audio get() {
                return new Audio();
            }
        })
        .setProxyProvider(new Function() {
            // Hands requery the instance's private proxy, which is the framework's only path to
            // it, since the field has no accessor.
            @Override
            public Object apply(Object obj) {
                return ((Audio) obj).proxy;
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
     * One PropertyState per attribute, written only through the setPropertyState accessors above.
     */
    private PropertyState fileNameField;
    private PropertyState exerciseListField;
    private PropertyState seriesListField;
    private PropertyState urlField;
    private PropertyState sizeField;

    /**
     * Final and assigned in the constructor, so each Audio stays bound to exactly one proxy of
     * audioType for its whole life.
     */
    private final transient EntityProxy proxy;

    public Audio() {
        super();
        // Relies on audioType already being built, which class initialization guarantees before
        // any constructor body runs.
        proxy = new EntityProxy(this, audioType);
    }

    @Override
    public boolean equals(Object obj) {
        // Equality and the hash both come from the proxy, so they stay consistent with each other;
        // an Audio never equals an object of another class, not even a Video2.
        return obj instanceof Audio && ((Audio)obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }
    
    public String getFileName() {
        // Reads through the proxy rather than the fileName field, so requery can supply or track
        // the value.
        return (String) proxy.get(fileNameProp);
    }
    public double getSize() {
        // The cast unboxes the Double the proxy returns; this relies on sizeProp being
        // non-nullable, since unboxing a null would throw NullPointerException.
        return (double)proxy.get(sizeProp);
    }   
    public String getUrl() {
        return (String) proxy.get(urlProp);
    }
    
    public void setFileName(String fileName) {
        // Writing through the proxy lets requery record the change in the attribute's
        // PropertyState; assigning the field directly would bypass that tracking.
        this.proxy.set(fileNameProp, fileName);
    }
    public void setSize(double size) {
        // The primitive is boxed to Double for the generic proxy set call.
        this.proxy.set(sizeProp, size);
    }
    public void setUrl(String url) {
        this.proxy.set(urlProp, url);
    }
    @Override
    public String toString() {
        // The text comes from the proxy's rendering of the attribute values, not from this class's
        // fields.
        return proxy.toString();
    }
}
