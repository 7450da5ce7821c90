/*
 * Forwards a PageRequest's five values to store.showTrainingProgress and completes when that
 * Completable does. PageRequest's constructors decide which of those values stay at their
 * defaults.
 */
package app.flow;

import app.contract.NotificationDisplayer;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.CompletableUseCase;
import io.reactivex.Completable;

public class PageLoadTask extends CompletableUseCase<PageLoadTask.PageRequest> {

    private final NotificationDisplayer store;

    PageLoadTask(LinkedAccountsFragmentMembers uiThread,
                 LinkedAccountsComponent threadExecutor,
                 NotificationDisplayer store) {
        super(uiThread, threadExecutor);
        this.store = store;
    }

    @Override
    protected Completable buildUseCaseCompletable(PageRequest data) {
        return loadPage(data);
    }

    protected Completable loadPage(PageRequest data) {
        // The argument order differs from field order: cached, active, offset, name, size. A null
        // request throws NullPointerException.
        return store.showTrainingProgress(data.cached, data.active, data.offset, data.name, data.size);
    }


    public static class PageRequest {

        /**
         * The only final field; the rest are public and mutable.
         */
        public final int size;

        public boolean cached = false;

        public boolean active = false;

        public int offset;

        public String name;

        /**
         * Leaves name null, offset 0 and active false.
         */
        public PageRequest(int size, boolean cached) {
            this.size = size;
            this.cached = cached;
        }

        /**
         * Example: new PageRequest("x", 5) ends up as showTrainingProgress(false, false, 0, "x",
         * 5).
         */
        public PageRequest(String name, int size) {
            this(name, size, 0, false);
        }

        /**
         * Leaves cached false; of the constructors, only (size, cached) sets it.
         */
        public PageRequest(String name, int size, int offset, boolean active) {
            this.name = name;
            this.size = size;
            this.offset = offset;
            this.active = active;
        }
    }
}
