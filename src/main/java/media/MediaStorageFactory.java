package media;

import P6.a_2;

import android.content.Context;

/**
 * Provider-style factory that builds a new MediaStorage from a supplied Context on every get call.
 */
public final class MediaStorageFactory implements app.inject.Provider2 {
    private final a_2 provider;

    public MediaStorageFactory(a_2 provider) {
        this.provider = provider;
    }

    public static MediaStorageFactory create(a_2 provider) {
        return new MediaStorageFactory(provider);
    }

    @Override
    public MediaStorage get() {
        return createStorage((Context) this.provider.get());
    }

    public static MediaStorage createStorage(Context context) {
        return new MediaStorage(context);
    }
}
