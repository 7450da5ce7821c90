package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds HeaderTask, whose constructor is package-private.
 */
public abstract class HeaderTaskFactory implements P6.a_2<HeaderTask> {

    /**
     * Each call returns a new instance.
     */
    public static HeaderTask create(LinkedAccountsFragmentMembers uiThread,
                                    LinkedAccountsComponent threadExecutor,
                                    Audio repository) {
        return new HeaderTask(uiThread, threadExecutor, repository);
    }
}
