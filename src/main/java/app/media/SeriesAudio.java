/*
 * Models one row of the series_audio join table, which links a PtoSeries to an Audio through a
 * composite key made of two foreign keys. seriesIdProp and audioIdProp each read and write a field
 * inherited from SeriesAudioBase and keep a matching PropertyState field here, and seriesAudioType
 * registers both with requery. Audio.seriesListRelation names this class as its junction entity.
 * Each instance routes equals, hashCode and toString through its own EntityProxy.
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

public class SeriesAudio extends SeriesAudioBase {

    /**
     * One half of the key, referencing PtoSeries.idProperty; the column name pto_seriesId also
     * serves as the property name. With CASCADE on delete and update, removing series 7 removes
     * every row whose pto_seriesId is 7, and changing that series id rewrites those rows to the
     * new value.
     */
    public static final QueryAttribute seriesIdProp = new AttributeBuilder("pto_seriesId", Integer.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).seriesId;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).seriesId = (Integer) value;
                }
            })
            .setPropertyName("pto_seriesId")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).seriesIdField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).seriesIdField = (PropertyState) value;
                }
            })
            .setKey(true)
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setForeignKey(true)
            .setReferencedClass(PtoSeries.class)
            .setReferencedAttribute(new Supplier() {
                // Resolved through a Supplier, so PtoSeries.idProperty is looked up only when
                // requery needs it and not during this class's static initialization.
                @Override
                public QueryAttribute get() {
                    return PtoSeries.idProperty;
                }
            })
            .setDeleteAction(ReferentialAction.CASCADE)
            .setUpdateAction(ReferentialAction.CASCADE)
            .build();

    /**
     * The other half of the key, referencing Audio.fileNameProp, so it holds the audio's file name
     * string rather than a numeric id. For example, series 7 linked to audio "intro.mp3" is the
     * row (7, "intro.mp3"); deleting that Audio deletes the row, and changing its file name
     * updates pto_audioId to match.
     */
    public static final QueryAttribute audioIdProp = new AttributeBuilder("pto_audioId", String.class)
            .setProperty(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).audioId;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).audioId = (String) value;
                }
            })
            .setPropertyName("pto_audioId")
            .setPropertyState(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).audioIdField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).audioIdField = (PropertyState) value;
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
     * Placed after both attribute fields so neither is null when added; the entity maps to table
     * series_audio.
     */
    public static final Type seriesAudioType; static {
        seriesAudioType = new TypeBuilder(SeriesAudio.class, "series_audio")
                .setBaseType(SeriesAudioBase.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier() {
                    // Requery uses this factory to build empty link rows before it fills the two
                    // key fields through the accessors.
                    @Override
                    public SeriesAudio get() {
                        return new SeriesAudio();
                    }
                })
                .setProxyProvider(new Function() {
                    @Override
                    public Object apply(Object obj) {
                        return ((SeriesAudio) obj).proxy;
                    }
                })
                .addAttribute(audioIdProp)
                .addAttribute(seriesIdProp)
                .build();
    }

    /**
     * Load and modify state for each key column, set by requery through the setPropertyState
     * accessors.
     */
    private PropertyState seriesIdField;
    private PropertyState audioIdField;

    /**
     * Bound to seriesAudioType in the constructor; the proxy provider above returns it to requery.
     */
    private final transient EntityProxy proxy;

    public SeriesAudio() {
        super();
        proxy = new EntityProxy(this, seriesAudioType);
    }

    @Override
    public boolean equals(Object obj) {
        // Two links are equal when their proxies are equal, and hashCode uses the same proxy, so
        // hashed collections of links behave consistently.
        return obj instanceof SeriesAudio && ((SeriesAudio)obj).proxy.equals(proxy);
    }

    @Override
    public int hashCode() {
        return proxy.hashCode();
    }
    @Override
    public String toString() {
        return proxy.toString();
    }
}
