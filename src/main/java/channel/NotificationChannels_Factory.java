package channel;

import app.inject.Provider2;
import app.mapper.ControllerConfig;

/**
 * Provides a new ControllerConfig per get(): the mapper from a favourite live class to its reminder.
 */
public final class NotificationChannels_Factory implements Provider2<ControllerConfig> {
    private static final NotificationChannels_Factory INSTANCE = new NotificationChannels_Factory();

    public static NotificationChannels_Factory create() {
        return INSTANCE;
    }

    @Override
    public ControllerConfig get() {
        return new ControllerConfig();
    }
}
