package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import com.quabenex.domain.model.Environment;
import io.reactivex.Single;

/**
 * Loads the setting for one Environment.Type through the repository; the request wraps the type so
 * the base class receives a single input object.
 */
public final class EnvironmentSettingTask extends SingleUseCase<EnvironmentSettingTask.EnvironmentTypeRequest, Boolean> {

    private final Audio repository;

    EnvironmentSettingTask(
            LinkedAccountsFragmentMembers uiThread,
            LinkedAccountsComponent threadExecutor,
            Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<Boolean> buildUseCaseSingle(EnvironmentTypeRequest data) {
        return loadEnvironmentSetting(data);
    }

    protected Single<Boolean> loadEnvironmentSetting(EnvironmentTypeRequest data) {
        return Single.wrap(repository.isMediaDownloadOn(data.type));
    }


    public static class EnvironmentTypeRequest {

        /**
         * Passed to the repository unchanged, including null if the caller supplied null.
         */
        final Environment.Type type;

        public EnvironmentTypeRequest(Environment.Type type) {
            this.type = type;
        }
    }
}
