/*
 * Lets code outside the package build a SavePushNotificationUseCase. The ProfileRepository it
 * takes is passed to a constructor that does not keep it, so only the executor affects behaviour.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import app.model.PushNotificationExecutor;

public final class SavePushNotificationFactory {
    private SavePushNotificationFactory() {
    }

    public static SavePushNotificationUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository profileRepository,
            PushNotificationExecutor pushNotificationExecutor) {
        return new SavePushNotificationUseCase(threadExecutor, postExecutionThread, profileRepository, pushNotificationExecutor);
    }
}
