/*
 * Stateless factory: create returns one shared factory, built on first access through
 * InstanceHolder, while get and newInstance each return a new CheckInApiMapper.
 */
package com.quabenex.data.net.model.mapper;

import javax.inject.Provider;

public final class CheckInApiMapper_Factory implements app.inject.Provider2 {

    private static final class InstanceHolder {
        private static final CheckInApiMapper_Factory INSTANCE = new CheckInApiMapper_Factory();
    }

    @Override
    public CheckInApiMapper get() {
        return newInstance();
    }

    public static CheckInApiMapper_Factory create() {
        return InstanceHolder.INSTANCE;
    }

    public static CheckInApiMapper newInstance() {
        return new CheckInApiMapper();
    }
}
