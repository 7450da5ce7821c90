/*
 * Builds PhotoSaveUseCase through its package-private constructor. create passes the two thread
 * arguments and the service in order, and the abstract class is used only through that static
 * method.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

/**
 * Builds PhotoSaveUseCase, whose constructor is package-private; each call returns a new one.
 */
public abstract class PhotoSaveUseCaseFactory implements Provider<PhotoSaveUseCase> {

    public static PhotoSaveUseCase create(LinkedAccountsFragmentMembers uiThread,
                                          LinkedAccountsComponent threadExecutor,
                                          Audio service) {
        return new PhotoSaveUseCase(uiThread, threadExecutor, service);
    }
}
