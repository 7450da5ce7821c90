/*
 * Supplies MediaStorage instances for injection. get casts the provider's value to Context and
 * builds a new MediaStorage on every call, and createStorage performs the same construction
 * statically.
 */
package media;

import javax.inject.Provider;

import android.content.Context;

public final class MediaStorageFactory implements app.inject.Provider2 {
    private final Provider provider;

    public MediaStorageFactory(Provider provider) {
        this.provider = provider;
    }

    public static MediaStorageFactory create(Provider provider) {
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
