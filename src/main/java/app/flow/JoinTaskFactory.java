package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.Audio;

/**
 * Builds JoinTask, whose constructor is package-private.
 */
public abstract class JoinTaskFactory implements P6.a_2<JoinTask> {

    /**
     * Each call returns a new instance.
     */
    public static JoinTask create(LinkedAccountsFragmentMembers uiThread,
                                  LinkedAccountsComponent threadExecutor,
                                  Audio repository) {
        return new JoinTask(uiThread, threadExecutor, repository);
    }
}
