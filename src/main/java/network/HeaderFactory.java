/*
 * Supplies a SeriesMapper to the DI graph, building a new one from the two media providers at each
 * get(). It is the kind of provider OkHttpFactory takes for its series.
 */
package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the series mapper over the video and audio mappers on every get(). */
public final class HeaderFactory implements Provider2<SeriesMapper> {
    private final Provider2<MediaMapper> videoMapperProvider;
    private final Provider2<MediaMapper> audioMapperProvider;

    public HeaderFactory(Provider2<MediaMapper> videoMapperProvider, Provider2<MediaMapper> audioMapperProvider) {
        this.videoMapperProvider = videoMapperProvider;
        this.audioMapperProvider = audioMapperProvider;
    }

    public static HeaderFactory create(Provider2<MediaMapper> videoMapperProvider, Provider2<MediaMapper> audioMapperProvider) {
        return new HeaderFactory(videoMapperProvider, audioMapperProvider);
    }

    @Override
    public SeriesMapper get() {
        // Both providers give a MediaMapper, so the compiler cannot catch swapped arguments. The
        // video provider comes first, matching the order of the SeriesMapper constructor.
        return new SeriesMapper(videoMapperProvider.get(), audioMapperProvider.get());
    }
}
