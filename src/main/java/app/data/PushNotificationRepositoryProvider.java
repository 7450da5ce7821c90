/*
 * Builds a PushNotificationRepository on each get() call: it asks the PushApi provider for an api
 * and passes it to createPushNotificationRepository. The static create and
 * createPushNotificationRepository factories let callers build the provider or the repository
 * without the constructors.
 */
package app.data;

import storage.PushApi;

import app.inject.Provider2;

public final class PushNotificationRepositoryProvider implements Provider2<PushNotificationRepository> {
    private final Provider2<PushApi> pushApiProvider;

    public PushNotificationRepositoryProvider(Provider2<PushApi> pushApi) {
        this.pushApiProvider = pushApi;
    }

    public static PushNotificationRepositoryProvider create(Provider2<PushApi> pushApi) {
        return new PushNotificationRepositoryProvider(pushApi);
    }

    public static PushNotificationRepository createPushNotificationRepository(PushApi pushApi) {
        return new PushNotificationRepository(pushApi);
    }

    @Override
    public PushNotificationRepository get() {
        return createPushNotificationRepository(
            (PushApi) this.pushApiProvider.get());
    }
}
