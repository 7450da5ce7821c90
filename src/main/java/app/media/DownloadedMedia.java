package app.media;

import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity for downloaded_media, recording media by name.
 */
public class DownloadedMedia extends DownloadedMediaBase {

    public static final E6.p_2 $TYPE;

    /**
     * The name serves as the key (x0 true), so each name is stored once.
     */
    public static final E6.n_2 nameProperty = new E6.b_2("name", String.class).B0(new Property<DownloadedMedia, String>() {
        @Override
        public void set(DownloadedMedia media, String value) {
            media.name = value;
        }

        @Override
        public String get(DownloadedMedia media) {
            return media.name;
        }
    }).C0("name").D0(new Property<DownloadedMedia, PropertyState>() {
        @Override
        public void set(DownloadedMedia media, PropertyState value) {
            media.nameState = value;
        }

        @Override
        public PropertyState get(DownloadedMedia media) {
            return media.nameState;
        }
    }).x0(true).v0(false).E0(false).y0(false).A0(true).H0(false).q0();

    private PropertyState nameState;
    /**
     * Transient state; getName and setName go through it so changes are tracked.
     */
    private final transient F6.g state = new F6.g(this, DownloadedMedia.$TYPE);

    public String getName() {
        return (String) state.q(nameProperty);
    }

    public void setName(String name) {
        state.F(nameProperty, name);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof DownloadedMedia bean) {
            return bean.state.equals(state);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return state.hashCode();
    }

    @Override
    public String toString() {
        return state.toString();
    }

    // Entity type descriptor: table, base class, factory and proxy accessor
    static {
        // Unlike the pto_ entities, this table is named downloaded_media; only nameProperty is
        // registered.
        $TYPE = new E6.q_2(DownloadedMedia.class, "downloaded_media").h(DownloadedMediaBase.class).j(true).m(false).p(false)
                .q(false).t(false).k(new Supplier<DownloadedMedia>() {
            @Override
            public DownloadedMedia get() {
                return new DownloadedMedia();
            }
        }).o(new Function<DownloadedMedia, F6.g>() {
            @Override
            public F6.g apply(DownloadedMedia media) {
                return media.state;
            }
        }).a(DownloadedMedia.nameProperty).g();
    }
}
