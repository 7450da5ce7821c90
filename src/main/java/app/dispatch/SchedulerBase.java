/*
 * Base for schedulers that each own one CoreScheduler, built once in the constructor from four
 * final pool settings. dispatchInternal passes a runnable, an explicit context and the fairness
 * flag straight to that scheduler. dispatch and dispatchYield go instead through
 * CoreScheduler.dispatchWithDefaults with no context, and differ only in the fair flag and the int
 * they pass.
 */
package app.dispatch;

import m7.l0_2;

public abstract class SchedulerBase extends l0_2 {

    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleTimeoutNanos;
    private final String schedulerName;
    private CoreScheduler scheduler;

    public SchedulerBase(int corePoolSize, int maxPoolSize, long idleTimeoutNanos, String schedulerName) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleTimeoutNanos = idleTimeoutNanos;
        this.schedulerName = schedulerName;
        // createScheduler reads the four fields, so it has to run after they are assigned; called
        // earlier, it would build the pool from zeros and a null name.
        this.scheduler = createScheduler();
    }

    private CoreScheduler createScheduler() {
        return new CoreScheduler(this.corePoolSize, this.maxPoolSize, this.idleTimeoutNanos,
                this.schedulerName);
    }

    public final void dispatchInternal(Runnable runnable,
                                       IndicatorCallbacks context,
                                       boolean fair) {
        scheduler.submit(runnable, context, fair);
    }

    @Override
    public void dispatch(U6.i_2 context, Runnable runnable) {
        CoreScheduler.dispatchWithDefaults(scheduler, runnable, null, false, 6, null);
    }

    @Override
    public void dispatchYield(U6.i_2 context, Runnable runnable) {
        CoreScheduler.dispatchWithDefaults(scheduler, runnable, null, true, 2, null);
    }
}
