package stats;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;

/**
 * Static factory that builds DeviceController, whose constructor is protected.
 */
public abstract class DeviceControllerFactory {
    public static DeviceController create(LinkedAccountsFragmentMembers members, LinkedAccountsComponent component,
            ProfileRepository repository) {
        return new DeviceController(members, component, repository);
    }
}
