/*
 * Singleton that hands every runnable to the shared DefaultScheduler pool under the BLOCKING
 * context; dispatchYield differs from dispatch only by passing fair as true.
 */
package app.dispatch;

import m7.H_2;
import r7.m_2;

final class BlockingDispatcher extends H_2 {

    public static final BlockingDispatcher INSTANCE = new BlockingDispatcher();

    private BlockingDispatcher() {}

    @Override
    public void dispatch(U6.i_2 context, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchInternal(runnable, SchedulerDefaults.BLOCKING, false);
    }

    @Override
    public void dispatchYield(U6.i_2 context, Runnable runnable) {
        DefaultScheduler.INSTANCE.dispatchInternal(runnable, SchedulerDefaults.BLOCKING, true);
    }

    @Override
    public H_2 limitedParallelism(int parallelism) {
        m_2.a(parallelism);
        // A parallelism of MAX_POOL_SIZE or more gets this same instance back; only smaller values
        // reach the parent's handling.
        if (parallelism >= SchedulerDefaults.MAX_POOL_SIZE) return this;
        return super.limitedParallelism(parallelism);
    }
}
