/*
 * Supplies CommentsApiMapper instances for injection: get() and newInstance() build a new mapper
 * on every call, while create() always hands out one shared factory.
 */
package com.quabenex.data.net.model.mapper;

import app.inject.Provider2;

public final class CommentsApiMapper_Factory implements Provider2 {
    @Override
    public CommentsApiMapper get() {
        return newInstance();
    }

    public static CommentsApiMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CommentsApiMapper newInstance() {
        return new CommentsApiMapper();
    }

    /**
     * The holder class is loaded only when create() first runs, so the shared factory is built
     * once, on demand.
     */
    private static final class InstanceHolder {
        private static final CommentsApiMapper_Factory INSTANCE = new CommentsApiMapper_Factory();
    }
}
