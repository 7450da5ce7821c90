package app.dispatch;

import kotlinx.coroutines.scheduling.CoroutineScheduler;

/**
 * Stands in for kotlinx.coroutines' CoroutineScheduler under the name app/dispatch gives it: the
 * thread pool that SchedulerBase sends its work to. Each task is handed on to the library's
 * scheduler, which runs it with its context.
 */
final class CoreScheduler {

    private final CoroutineScheduler scheduler;

    CoreScheduler(int corePoolSize, int maxPoolSize, long idleTimeoutNanos, String schedulerName) {
        scheduler = new CoroutineScheduler(corePoolSize, maxPoolSize, idleTimeoutNanos, schedulerName);
    }

    void submit(Runnable block, IndicatorCallbacks context, boolean fair) {
        scheduler.dispatch(block, context, fair);
    }

    /**
     * The call with default arguments: bit 2 of the mask takes the non-blocking context, bit 4
     * takes an unfair (not tail) dispatch.
     */
    static void dispatchWithDefaults(CoreScheduler scheduler, Runnable block, IndicatorCallbacks context,
                                     boolean fair, int mask, Object unused) {
        if ((mask & 2) != 0) {
            context = SchedulerDefaults.NON_BLOCKING;
        }
        if ((mask & 4) != 0) {
            fair = false;
        }
        scheduler.submit(block, context, fair);
    }
}
