/*
 * Supplies ImageApiMapper for injection; get() and newInstance() build a new mapper on each call,
 * while create() returns one lazily built shared factory.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class ImageApiMapper_Factory implements Provider2 {
    @Override
    public ImageApiMapper get() {
        return newInstance();
    }

    public static ImageApiMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static ImageApiMapper newInstance() {
        return new ImageApiMapper();
    }

    private static final class InstanceHolder {
        private static final ImageApiMapper_Factory INSTANCE = new ImageApiMapper_Factory();
    }
}
