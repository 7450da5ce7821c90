/*
 * Loads activity categories, paged free classes, class details and a user profile through
 * ClassRepository on AsyncTask's shared thread pool. The dated load uses the local category list
 * when it was last refreshed today and is not empty; otherwise it asks the server, then moves
 * separator entries to the front. The paged load falls back to stored classes when the server call
 * fails and marks that page as the last one.
 */
package app.presenter;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.legacy.infrastructure.AppUtils;

import app.data2.ClassRepository;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import app.model2.Activity2;
import app.model2.FreeClassPage;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Result;

public class ScheduleListPresenter extends BaseAsyncService {

    private final ClassRepository source;

    public ScheduleListPresenter(Context context) {
        super(context);
        source = new ClassRepository(context);
    }

    /**
     * Each separator is inserted at index 0, so separators come first in reverse input order while
     * the other entries keep their order. For example, [A, S1, B, S2] becomes [S2, S1, A, B]. A
     * null list yields an empty list, and an element that is not an Activity2 throws
     * ClassCastException.
     */
    private List sortPinnedFirst(List classes) {
        List sorted = new ArrayList();
        if (classes != null) {
            for (int i = 0; i < classes.size(); i++) {
                if (((Activity2) classes.get(i)).isSeparator()) {
                    sorted.add(0, (Activity2) classes.get(i));
                } else {
                    sorted.add((Activity2) classes.get(i));
                }
            }
        }
        return sorted;
    }

    public void clearCache() {
        // Runs directly on the caller's thread, not as an OperationTask.
        source.clearActivities();
    }

    public void loadSchedule(LoadCallback cb) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.fetchUserProfile());
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadDated(LoadCallback cb, boolean grouped) {
        OperationTask task = new OperationTask(this, cb, op -> {
            Result res = new Result();
            // A fixed English locale keeps the formatted text independent of the device language,
            // so it matches the stored date only if that was written in the same dd/MM/yyyy form.
            String today = new SimpleDateFormat("dd/MM/yyyy", new Locale("en")).format(new Date());

            // Refresh from the server when the local data is stale or empty
            if (grouped) {
                List local = source.loadClasses(true);
                res.setData(local);
                // The grouped path checks the stored date for categories with teachers, and the
                // other path checks the plain category date. A date other than today, or an empty
                // local list, is enough on its own to trigger the server fetch.
                if (!AppUtils.CategoryUpdateStorage.getLastCategoryWithTeachersUpdateDate(context)
                        .equals(today) || ((List) res.getData()).isEmpty()) {
                    res = source.fetchActivitiesByGroup();
                }
            } else {
                List local = source.loadClasses(false);
                res.setData(local);
                if (!AppUtils.CategoryUpdateStorage.getLastCategoryUpdateDate(context)
                        .equals(today) || ((List) res.getData()).isEmpty()) {
                    res = source.fetchActivities();
                }
            }
            // Sorting applies to whichever Result is kept, local or server. Null server data
            // becomes an empty list here.
            res.setData(sortPinnedFirst((List) res.getData()));
            return res;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadPaged(LoadCallback cb, int offset, int count, String token) {
        OperationTask task = new OperationTask(this, cb, op -> {
            Result res = source.fetchClassesPage(offset, count, token);
            // A null Result and one carrying an error both take the fallback path.
            if (res == null || res.getError() != null) {
                // The stored slice uses the same offset and count as the server request.
                List fallback = source.getStoredClasses(offset, count);
                Result localRes = new Result();
                FreeClassPage page = new FreeClassPage();
                page.setFreeClasses(fallback);
                // hasMore false stops further paging after the fallback page.
                page.setHasMore(false);
                localRes.setData(page);
                // The error is set only when the store has no rows. A non-empty fallback reaches
                // the callback as data with no error.
                if (fallback == null || fallback.isEmpty()) {
                    localRes.setError(new ErrorResponse(7002));
                }
                return localRes;
            }
            return res;
        });
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void loadByName(LoadCallback cb, String sessionId) {
        OperationTask task = new OperationTask(this, cb,
                op -> source.fetchClassDetail(sessionId));
        addTask(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
