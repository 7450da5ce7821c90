/*
 * Wraps a runnable as a SchedulerTask that carries its submission time and context; run calls the
 * context's afterExecution in a finally block, so it runs even when the block throws.
 */
package app.dispatch;

import m7.O_2;

public final class RunnableTask extends SchedulerTask {

    public final Runnable block;

    public RunnableTask(Runnable block, long submissionTime, IndicatorCallbacks taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    @Override
    public void run() {
        try {
            block.run();
        }finally {
            taskContext.afterExecution();
        }
    }

    @Override
    public String toString() {
        return "Task[" + O_2.a(block) + "@" + O_2.b(block) + ", " + submissionTime + ", " + taskContext + "]";
    }
}
