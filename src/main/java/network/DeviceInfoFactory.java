package network;

import app.inject.Provider2;

import mapper.*;

/** Builds the mapper of a training's videos (stored entity from API model) on every get(). */
public final class DeviceInfoFactory implements Provider2<MediaMapper> {

    public DeviceInfoFactory() {
    }

    public static DeviceInfoFactory create() {
        return new DeviceInfoFactory();
    }

    @Override
    public MediaMapper get() {
        return new MediaMapper();
    }
}
