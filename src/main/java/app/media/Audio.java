package app.media;

import io.requery.CascadeAction;
import io.requery.meta.Cardinality;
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

/**
 * Stored in table pto_audio and keyed by fileName, which is the column SeriesAudio's foreign key
 * points at.
 */
public class Audio extends AudioBase {

    public static final QueryAttribute fileNameProp = new E6.b_2("fileName", String.class)
            .B0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).fileName;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).fileName = (String) value;
                }
            })
            .C0("fileName")
            .D0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).fileNameField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).fileNameField = (PropertyState) value;
                }
            })
            .x0(true)
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .q0();

    /**
     * Many-to-many link to Exercise2 through ExerciseAudio; only SAVE cascades, so deleting an
     * Audio leaves the linked exercises in place.
     */
    public static final QueryAttribute exercisesRelation = new E6.l_2("exerciseList", List.class, Exercise2.class)
            .B0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).exerciseList;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).exerciseList = (List) value;
                }
            })
            .C0("exerciseList")
            .D0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).exerciseListField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).exerciseListField = (PropertyState) value;
                }
            })
            .v0(false)
            .E0(true)
            .y0(false)
            .A0(true)
            .H0(false)
            .s0(CascadeAction.SAVE)
            .r0(Cardinality.MANY_TO_MANY)
            .G0(ExerciseAudio.class)
            .z0(new Supplier() {
                @Override
                public QueryAttribute get() {
                    return Exercise2.AUDIO_LIST;
                }
            })
            .q0();

    /**
     * Many-to-many link to PtoSeries through SeriesAudio, mapped by PtoSeries.audioListRelation;
     * only SAVE cascades.
     */
    public static final QueryAttribute seriesListRelation = new E6.l_2("seriesList", List.class, PtoSeries.class)
            .B0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).seriesList;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).seriesList = (List) value;
                }
            })
            .C0("seriesList")
            .D0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).seriesListField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).seriesListField = (PropertyState) value;
                }
            })
            .v0(false)
            .E0(true)
            .y0(false)
            .A0(true)
            .H0(false)
            .s0(CascadeAction.SAVE)
            .r0(Cardinality.MANY_TO_MANY)
            .G0(SeriesAudio.class)
            .z0(new Supplier() {
                @Override
                public QueryAttribute get() {
                    return PtoSeries.audioListRelation;
                }
            })
            .q0();

    public static final QueryAttribute urlProp = new E6.b_2("url", String.class)
            .B0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).url;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).url = (String) value;
                }
            })
            .C0("url")
            .D0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((Audio) obj).urlField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((Audio) obj).urlField = (PropertyState) value;
                }
            })
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .q0();

     /**
      * A primitive double accessor avoids boxing, but the boxed setter still unboxes, so a null
      * value throws NullPointerException.
      */
     public static final QueryAttribute sizeProp = new E6.b_2("size", double.class)
            .B0(new DoubleProperty() {
          @Override
          public Object get(Object obj) {
              return ((Audio) obj).size;
          }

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
      .C0("size")
      .D0(new Property() {
          @Override
          public Object get(Object obj) {
              return ((Audio) obj).sizeField;
          }

          @Override
          public void set(Object obj, Object value) {
              ((Audio) obj).sizeField = (PropertyState) value;
          }
      })
      .v0(false)
      .E0(false)
      .y0(false)
      .A0(false)
      .H0(false)
      .q0();
     
    /**
     * Table pto_audio; the same property set as Video2.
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
            @Override
            public Audio get() {
                return new Audio();
            }
        })
        .setProxyProvider(new Function() {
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

    private PropertyState fileNameField;
    private PropertyState exerciseListField;
    private PropertyState seriesListField;
    private PropertyState urlField;
    private PropertyState sizeField;

    private final transient EntityProxy proxy;

    /**
     * Assigns the proxy after super(), and the getters and setters below rely on it.
     */
    public Audio() {
        super();
        proxy = new EntityProxy(this, audioType);
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof Audio && ((Audio)obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }
    
    public String getFileName() {
        return (String) proxy.get(fileNameProp);
    }
    /**
     * The cast unboxes the stored value, so a null stored value throws NullPointerException.
     */
    public double getSize() {
        return (double)proxy.get(sizeProp);
    }   
    public String getUrl() {
        return (String) proxy.get(urlProp);
    }
    
    public void setFileName(String fileName) {
        this.proxy.set(fileNameProp, fileName);
    }
    public void setSize(double size) {
        this.proxy.set(sizeProp, size);
    }
    public void setUrl(String url) {
        this.proxy.set(urlProp, url);
    }
    @Override
    public String toString() {
        return proxy.toString();
    }
}
