package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.SingleUseCase;
import app.model.Audio;
import com.quabenex.domain.model.MusicSource;
import io.reactivex.Single;

/**
 * Emits the GlobalState loaded by the repository; takes no input.
 */
public class GlobalStateTask extends SingleUseCase<Void, MusicSource> {

    private final Audio repository;

    GlobalStateTask(LinkedAccountsFragmentMembers uiThread,
                    LinkedAccountsComponent threadExecutor,
                    Audio repository) {
        super(uiThread, threadExecutor);
        this.repository = repository;
    }

    @Override
    protected Single<MusicSource> buildUseCaseSingle(Void data) {
        return loadGlobalState(data);
    }

    /**
     * The Void argument is ignored.
     */
    protected Single<MusicSource> loadGlobalState(Void nothing) {
        return Single.wrap(repository.getMusicSource());
    }
}
