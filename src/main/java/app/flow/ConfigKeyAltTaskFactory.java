/*
 * create returns a new MusicSourceMatchUseCase, the type this Provider is declared for. It is
 * built from uiThread, threadExecutor and the Audio repository, passed in that order to that
 * class's constructor.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class ConfigKeyAltTaskFactory implements Provider<MusicSourceMatchUseCase> {

    public static MusicSourceMatchUseCase create(LinkedAccountsFragmentMembers uiThread,
                                                 LinkedAccountsComponent threadExecutor,
                                                 Audio repository) {
        return new MusicSourceMatchUseCase(uiThread, threadExecutor, repository);
    }
}
