/*
 * A provider whose get() builds a new CodecImpl each time. Instances of the provider come only
 * from the static create(), since its constructor is private.
 */
package platform;

import app.inject.Provider2;
import app.impl.CodecImpl;

/**
 * Provides a new CodecImpl per get(), the codec AppModule binds.
 */
public final class StorageComponentImpl_Factory implements Provider2<CodecImpl> {
    private final Provider2 contextProvider;

    private StorageComponentImpl_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static StorageComponentImpl_Factory create(Provider2 contextProvider) {
        return new StorageComponentImpl_Factory(contextProvider);
    }

    @Override
    public CodecImpl get() {
        // There is no shared instance here: each call returns its own codec.
        return new CodecImpl();
    }
}
