package usecase;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.ProfileRepository;
import app.model.LiveClassRepository;

/**
 * The live classes and the user they are shown to. LiveClassFavoriteComponentImpl builds one for
 * FavoriteLiveClassUseCase; nothing calls it beyond that.
 */
public class LiveClassUseCase {
    final LinkedAccountsFragmentMembers threadExecutor;
    final LinkedAccountsComponent postExecutionThread;
    final LiveClassRepository liveClassRepository;
    final ProfileRepository userRepository;

    LiveClassUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
                     LiveClassRepository liveClassRepository, ProfileRepository userRepository) {
        this.threadExecutor = threadExecutor;
        this.postExecutionThread = postExecutionThread;
        this.liveClassRepository = liveClassRepository;
        this.userRepository = userRepository;
    }
}
