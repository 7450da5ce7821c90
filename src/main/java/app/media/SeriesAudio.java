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

/**
 * Join row linking one PtoSeries to one Audio; both columns are the key and each points at its
 * parent.
 */
public class SeriesAudio extends SeriesAudioBase {

    /**
     * Column pto_seriesId holds a PtoSeries id; CASCADE is set for both referential actions, so
     * this row follows its series.
     */
    public static final QueryAttribute seriesIdProp = new E6.b_2("pto_seriesId", Integer.class)
            .B0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).seriesId;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).seriesId = (Integer) value;
                }
            })
            .C0("pto_seriesId")
            .D0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).seriesIdField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).seriesIdField = (PropertyState) value;
                }
            })
            .x0(true)
            .v0(false)
            .E0(false)
            .y0(false)
            .A0(true)
            .H0(false)
            .u0(true)
            .G0(PtoSeries.class)
            .F0(new Supplier() {
                @Override
                public QueryAttribute get() {
                    return PtoSeries.idProperty;
                }
            })
            .t0(ReferentialAction.CASCADE)
            .I0(ReferentialAction.CASCADE)
            .q0();

    /**
     * Column pto_audioId refers to an Audio by its fileName, so a String file name serves as that
     * entity's key.
     */
    public static final QueryAttribute audioIdProp = new E6.b_2("pto_audioId", String.class)
            .B0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).audioId;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).audioId = (String) value;
                }
            })
            .C0("pto_audioId")
            .D0(new Property() {
                @Override
                public Object get(Object obj) {
                    return ((SeriesAudio) obj).audioIdField;
                }

                @Override
                public void set(Object obj, Object value) {
                    ((SeriesAudio) obj).audioIdField = (PropertyState) value;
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
     * Table series_audio; properties are listed audio first, then series.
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

    private PropertyState seriesIdField;
    private PropertyState audioIdField;

    /**
     * Transient, so it is left out of Java serialization, although the base class is Serializable.
     */
    private final transient EntityProxy proxy;

    public SeriesAudio() {
        super();
        // Must run after super() so the proxy wraps a fully built base object.
        proxy = new EntityProxy(this, seriesAudioType);
    }

    @Override
    public boolean equals(Object obj) {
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
