/*
 * Base for runnable scheduler tasks, holding a mutable submission time and context; the
 * no-argument constructor starts at time 0 with NON_BLOCKING.
 */
package app.dispatch;

public abstract class SchedulerTask implements Runnable {

    public long submissionTime;

    public IndicatorCallbacks taskContext;

    public SchedulerTask(long submissionTime, IndicatorCallbacks taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public SchedulerTask() {
        this(0L, SchedulerDefaults.NON_BLOCKING);
    }
}
