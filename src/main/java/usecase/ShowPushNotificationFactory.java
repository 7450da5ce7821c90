/*
 * Lets code outside the package build a ShowPushNotificationUseCase. The ProfileRepository it
 * takes is passed to a constructor that does not keep it, so only the displayer affects behaviour.
 */
package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.NotificationDisplayer;
import app.model.ProfileRepository;

public final class ShowPushNotificationFactory {
    private ShowPushNotificationFactory() {
    }

    public static ShowPushNotificationUseCase newInstance(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository profileRepository,
            NotificationDisplayer notificationDisplayer) {
        return new ShowPushNotificationUseCase(threadExecutor, postExecutionThread, profileRepository, notificationDisplayer);
    }
}
