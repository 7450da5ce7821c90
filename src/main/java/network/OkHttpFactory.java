/*
 * Supplies the exercise mapper, LocalCache, to the DI graph. Each get() pulls one instance from
 * every provider and builds a new LocalCache, with nothing kept between calls.
 */
package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the exercise mapper over the video, image, series and audio mappers on every get(). */
public final class OkHttpFactory implements Provider2<LocalCache> {
    private final Provider2<MediaMapper> videoMapperProvider;
    private final Provider2<MediaMapper> imageMapperProvider;
    private final Provider2<SeriesMapper> seriesMapperProvider;
    private final Provider2<MediaMapper> audioMapperProvider;

    /**
     * Three of the four providers share the type MediaMapper, so the compiler cannot catch a swap.
     * Keep the order video, image, series, audio as in LocalCache's constructor.
     */
    public OkHttpFactory(Provider2<MediaMapper> videoMapperProvider, Provider2<MediaMapper> imageMapperProvider, Provider2<SeriesMapper> seriesMapperProvider, Provider2<MediaMapper> audioMapperProvider) {
        this.videoMapperProvider = videoMapperProvider;
        this.imageMapperProvider = imageMapperProvider;
        this.seriesMapperProvider = seriesMapperProvider;
        this.audioMapperProvider = audioMapperProvider;
    }

    public static OkHttpFactory create(Provider2<MediaMapper> videoMapperProvider, Provider2<MediaMapper> imageMapperProvider, Provider2<SeriesMapper> seriesMapperProvider, Provider2<MediaMapper> audioMapperProvider) {
        return new OkHttpFactory(videoMapperProvider, imageMapperProvider, seriesMapperProvider, audioMapperProvider);
    }

    @Override
    public LocalCache get() {
        return new LocalCache(videoMapperProvider.get(), imageMapperProvider.get(), seriesMapperProvider.get(), audioMapperProvider.get());
    }
}
