package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds OpenTask, whose constructor is package-private.
 */
public abstract class OpenTaskFactory implements P6.a_2<OpenTask> {

    /**
     * Each call returns a new instance.
     */
    public static OpenTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new OpenTask(uiThread, threadExecutor, repository);
    }
}
