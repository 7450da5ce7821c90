/*
 * Shared scheduler singleton, sized by the SchedulerDefaults core and max pool sizes, idle timeout
 * and name; BlockingDispatcher submits its work to this pool as well. close always throws, so the
 * pool cannot be shut down through it, and limitedParallelism keeps this instance for any request
 * of CORE_POOL_SIZE or more.
 */
package app.dispatch;

import m7.H_2;
import r7.m_2;

public final class DefaultScheduler extends SchedulerBase {

    public static final DefaultScheduler INSTANCE = new DefaultScheduler();

    private DefaultScheduler() {
        super(SchedulerDefaults.CORE_POOL_SIZE, SchedulerDefaults.MAX_POOL_SIZE, SchedulerDefaults.IDLE_TIMEOUT_NANOS, SchedulerDefaults.SCHEDULER_NAME);
    }

    @Override
    public void close() {
        throw new UnsupportedOperationException("Dispatchers.Default cannot be closed");
    }

    @Override
    public H_2 limitedParallelism(int parallelism) {
        m_2.a(parallelism);
        if (parallelism >= SchedulerDefaults.CORE_POOL_SIZE) return this;
        return super.limitedParallelism(parallelism);
    }

    @Override
    public String toString() {
        return "Dispatchers.Default";
    }
}
