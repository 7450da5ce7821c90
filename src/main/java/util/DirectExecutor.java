/*
 * Runs each submitted Runnable at once on the calling thread, through one shared instance.
 */
package util;

import java.util.concurrent.Executor;

final class DirectExecutor implements Executor {
    public static final DirectExecutor INSTANCE = new DirectExecutor();

    private DirectExecutor() {
        super();
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
