package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the mapper of a training's audio files on every get(). */
public final class ConverterFactory implements Provider2<MediaMapper> {

    public ConverterFactory() {
    }

    public static ConverterFactory create() {
        return new ConverterFactory();
    }

    @Override
    public MediaMapper get() {
        return new MediaMapper();
    }
}
