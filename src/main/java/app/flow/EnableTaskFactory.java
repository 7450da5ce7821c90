package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds EnableTask, whose constructor is package-private.
 */
public abstract class EnableTaskFactory implements P6.a_2<EnableTask> {

    /**
     * Each call returns a new instance.
     */
    public static EnableTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new EnableTask(uiThread, threadExecutor, repository);
    }
}
