/*
 * Models one row of series_videos, joining a PtoSeries to a Video2 through a two-column composite
 * foreign key. Each key attribute pairs accessors over a SeriesVideoBase field with a local
 * PropertyState field, and seriesVideoType registers both. Video2.seriesListRelation names this
 * class as its junction entity, and each instance's EntityProxy drives its equals, hashCode and
 * toString.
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

public class SeriesVideo extends SeriesVideoBase {

	/**
	 * References PtoSeries.idProperty; cascading delete and update keep these rows in step with
	 * the series they point to.
	 */
	public static final QueryAttribute seriesIdProp = new AttributeBuilder("pto_seriesId", Integer.class)
			.setProperty(new Property() {
				@Override
				public Object get(Object obj) {
					return ((SeriesVideo) obj).seriesId;
				}

				@Override
				public void set(Object obj, Object value) {
					((SeriesVideo) obj).seriesId = (Integer) value;
				}
			})
			.setPropertyName("pto_seriesId")
			.setPropertyState(new Property() {
				@Override
				public Object get(Object obj) {
					return ((SeriesVideo) obj).seriesIdField;
				}

				@Override
				public void set(Object obj, Object value) {
					((SeriesVideo) obj).seriesIdField = (PropertyState) value;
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
				@Override
				public QueryAttribute get() {
					return PtoSeries.idProperty;
				}
			})
			.setDeleteAction(ReferentialAction.CASCADE)
			.setUpdateAction(ReferentialAction.CASCADE)
			.build();

	/**
	 * Column pto_videoId references Video2.fileNameProp, but its value is stored in the inherited
	 * audioId field, as SeriesVideoBase has no separate video field. For example, series 3 linked
	 * to video "warmup.mp4" keeps 3 in seriesId and "warmup.mp4" in audioId.
	 */
	public static final QueryAttribute videoIdProp = new AttributeBuilder("pto_videoId", String.class)
			.setProperty(new Property() {
				@Override
				public Object get(Object obj) {
					return ((SeriesVideo) obj).audioId;
				}

				@Override
				public void set(Object obj, Object value) {
					((SeriesVideo) obj).audioId = (String) value;
				}
			})
			.setPropertyName("pto_videoId")
			.setPropertyState(new Property() {
				@Override
				public Object get(Object obj) {
					return ((SeriesVideo) obj).videoIdField;
				}

				@Override
				public void set(Object obj, Object value) {
					((SeriesVideo) obj).videoIdField = (PropertyState) value;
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
				// Resolved lazily, so Video2.fileNameProp is read only when requery asks for the
				// referenced attribute.
				@Override
				public QueryAttribute get() {
					return Video2.fileNameProp;
				}
			})
			.setDeleteAction(ReferentialAction.CASCADE)
			.setUpdateAction(ReferentialAction.CASCADE)
			.build();

	/**
	 * Built after both attribute fields so neither is null when added; the entity maps to table
	 * series_videos.
	 */
	public static final Type seriesVideoType;
	static {
		seriesVideoType = new TypeBuilder(SeriesVideo.class, "series_videos").setBaseType(SeriesVideoBase.class)
				.setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
				.setFactory(new Supplier() {
					@Override
					public SeriesVideo get() {
						return new SeriesVideo();
					}
				})
				.setProxyProvider(new Function() {
					@Override
					public Object apply(Object obj) {
						return ((SeriesVideo) obj).proxy;
					}
				}).addAttribute(videoIdProp).addAttribute(seriesIdProp).build();
	}

	/**
	 * Load and modify state for the two key columns, set only through the setPropertyState
	 * accessors.
	 */
	private PropertyState seriesIdField;
	private PropertyState videoIdField;

	private final transient EntityProxy proxy;

	public SeriesVideo() {
		super();
		// The proxy needs seriesVideoType, which static initialization has already built by the
		// time any constructor runs.
		proxy = new EntityProxy(this, seriesVideoType);
	}

	@Override
	public boolean equals(Object obj) {
		// Equality is the proxy's equality, so it agrees with hashCode below.
		return obj instanceof SeriesVideo && ((SeriesVideo) obj).proxy.equals(proxy);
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
