/*
 * Defines a one-column requery entity for table downloaded_media whose single attribute, a name
 * string, is also the key. The attribute is built inline as a static field bound to the name field
 * of DownloadedMediaBase, and the static block then registers it in $TYPE. Each instance's
 * EntityProxy backs getName, setName, equals, hashCode and toString.
 */
package app.media;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.QueryAttribute;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class DownloadedMedia extends DownloadedMediaBase {

    /**
     * Assigned in the static block, which runs after the inline nameProperty initializer, so the
     * attribute it registers is already built.
     */
    public static final Type $TYPE;

    /**
     * The name serves as the key (setKey true), so each name is stored once.
     */
    public static final QueryAttribute nameProperty = new AttributeBuilder("name", String.class).setProperty(new Property<DownloadedMedia, String>() {
        @Override
        public void set(DownloadedMedia media, String value) {
            media.name = value;
        }

        @Override
        public String get(DownloadedMedia media) {
            return media.name;
        }
    }).setPropertyName("name").setPropertyState(new Property<DownloadedMedia, PropertyState>() {
        @Override
        public void set(DownloadedMedia media, PropertyState value) {
            media.nameState = value;
        }

        @Override
        public PropertyState get(DownloadedMedia media) {
            return media.nameState;
        }
    }).setKey(true).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).build();

    private PropertyState nameState;
    /**
     * A transient proxy, one per instance, bound to $TYPE.
     */
    private final transient EntityProxy state = new EntityProxy(this, DownloadedMedia.$TYPE);

    public String getName() {
        return (String) state.get(nameProperty);
    }

    /**
     * Goes through the proxy so the change is tracked; because name is the key, a new name
     * identifies a different row.
     */
    public void setName(String name) {
        state.set(nameProperty, name);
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
        // Cacheable and not stateless, so instances can sit in the entity cache and keep
        // per-attribute state tracking.
        $TYPE = new TypeBuilder(DownloadedMedia.class, "downloaded_media").setBaseType(DownloadedMediaBase.class).setCacheable(true).setImmutable(false).setReadOnly(false)
                .setStateless(false).setView(false).setFactory(new Supplier<DownloadedMedia>() {
            @Override
            public DownloadedMedia get() {
                return new DownloadedMedia();
            }
        }).setProxyProvider(new Function<DownloadedMedia, EntityProxy>() {
            @Override
            public EntityProxy apply(DownloadedMedia media) {
                return media.state;
            }
        }).addAttribute(DownloadedMedia.nameProperty).build();
    }
}
