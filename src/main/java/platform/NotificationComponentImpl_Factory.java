package platform;

import app.inject.Provider2;
import app.impl.TypeResolverImpl;

/**
 * Provides a new TypeResolverImpl per get(), the type resolver AppModule binds.
 */
public final class NotificationComponentImpl_Factory implements Provider2<TypeResolverImpl> {
    private static final NotificationComponentImpl_Factory INSTANCE = new NotificationComponentImpl_Factory();

    public static NotificationComponentImpl_Factory create() {
        return INSTANCE;
    }

    @Override
    public TypeResolverImpl get() {
        return new TypeResolverImpl();
    }
}
