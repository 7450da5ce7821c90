/*
 * A static factory that builds a new GetPlayerGenderUseCase on each call. It passes the thread
 * executor, the post-execution thread and the Context straight to the public constructor.
 */
package profile;

import android.content.Context;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

/**
 * Builds GetPlayerGenderUseCase; each call returns a new instance.
 */
public abstract class GetPlayerGenderUseCaseFactory implements Provider<GetPlayerGenderUseCase> {

    public static GetPlayerGenderUseCase create(LinkedAccountsFragmentMembers threadExecutor,
            LinkedAccountsComponent postExecutionThread, Context context) {
        return new GetPlayerGenderUseCase(threadExecutor, postExecutionThread, context);
    }
}
