package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the mapper of the exercises' thumbnail and preview images on every get(). */
public final class InterceptorFactory implements Provider2<MediaMapper> {

    public InterceptorFactory() {
    }

    public static InterceptorFactory create() {
        return new InterceptorFactory();
    }

    @Override
    public MediaMapper get() {
        return new MediaMapper();
    }
}
