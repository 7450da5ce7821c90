/*
 * Declares the single accessor through which a component supplies an RxJava Scheduler.
 */
package app.concurrent;

import io.reactivex.Scheduler;

public interface LinkedAccountsComponent {
   Scheduler getScheduler();
}
