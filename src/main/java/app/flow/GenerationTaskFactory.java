/*
 * Static factory for GenerationTask. Each create call passes uiThread, threadExecutor and the
 * Audio repository unchanged to the protected constructor and returns a new instance.
 */
package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;
import javax.inject.Provider;

public abstract class GenerationTaskFactory implements Provider<GenerationTask> {

    public static GenerationTask create(LinkedAccountsFragmentMembers uiThread,
                                        LinkedAccountsComponent threadExecutor,
                                        Audio repository) {
        return new GenerationTask(uiThread, threadExecutor, repository);
    }
}
