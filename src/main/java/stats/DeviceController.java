package stats;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import domain.ResultUseCase;
import io.reactivex.Single;

/**
 * Result use case over the profile store that the PAR-Q screen is given; it loads the user's
 * preferences and takes no input.
 */
public class DeviceController extends ResultUseCase {

    private final ProfileRepository repository;

    protected DeviceController(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, ProfileRepository repository) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
    }

    @Override
    protected Single execute(Object request) {
        return repository.getPreferences();
    }
}
