/*
 * Runs free-class lookups for classes, categories, search, access status and single-class details
 * on AsyncTasks, using the thread-pool executor. Each task is registered in the base manager's
 * task list before it runs and removed in onPostExecute, or in onCancelled where that is
 * overridden. Errors pass through handleGenericErrors before reaching the listener. getClasses
 * falls back to the local database when the server fails. getCategories queries the server at most
 * once per calendar day and otherwise reads the database. deleteOldVideos calls the coordinator
 * directly on the caller's thread.
 */
package com.quabenex.manager;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.FreeClassCoordinator;
import com.quabenex.entity.FreeClassAccessStatus;
import com.quabenex.entity.FreeClassCategory;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.PaginatedClasses;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.infrastructure.Utilities;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FreeClassManager extends BaseManager {

    private FreeClassCoordinator mCoordinator;

    public FreeClassManager(Context context) {
        super(context);
        mCoordinator = new FreeClassCoordinator(context);
    }

    /**
     * lastClassId is the paging cursor for the server request only. The database fallback ignores
     * it and returns every stored class for the category and teacher.
     */
    public void getClasses(final OperationListener<PaginatedClasses> listener,
                           final int categoryId,
                           final int teacherId,
                           final String lastClassId) {

        AsyncTask<Void, Integer, OperationResult<PaginatedClasses>> asyncTask = new AsyncTask<Void, Integer, OperationResult<PaginatedClasses>>() {
            @Override
            protected OperationResult<PaginatedClasses> doInBackground(Void... params) {

                OperationResult<PaginatedClasses> result = mCoordinator.getFreeClassesFromServer(categoryId, teacherId, lastClassId);

                OperationResult<PaginatedClasses> finalResult;

                if (result == null || result.getOperationError() != null) {
                    // Fall back to the locally stored classes when the server fails
                    List<FreeClassInformation> classes = mCoordinator.getFreeClassesFromDatabase(categoryId, teacherId);
                    // The fallback result is marked hasMore false, so the caller stops requesting
                    // further pages. For example, a failed page request with 12 stored classes
                    // yields one page of 12 and no more.
                    OperationResult<PaginatedClasses> databaseResult = new OperationResult<>();
                    PaginatedClasses paginatedClasses = new PaginatedClasses();
                    paginatedClasses.setFreeClassList(classes);
                    paginatedClasses.setHasMore(false);
                    databaseResult.setResult(paginatedClasses);

                    // An empty or null local list attaches error 7002 while the result object
                    // stays set. onPostExecute then routes to onError because it checks the error
                    // first.
                    if (classes == null || classes.isEmpty()) {
                        OperationError error = new OperationError(7002);
                        databaseResult.setError(error);
                    }

                    finalResult = databaseResult;
                } else {
                    finalResult = result;
                }

                return finalResult;
            }

            @Override
            protected void onPostExecute(OperationResult<PaginatedClasses> result) {
                removeFromTaskList(this);

                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);

                    // Success needs both no error and a non-null result. A result with neither
                    // goes to onError with a null error.
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Runs synchronously on the calling thread, unlike every other method here.
     */
    public void deleteOldVideos() {
        mCoordinator.deleteOldVideos();
    }

    /**
     * handleGenericErrors runs even with no listener. When there is no error, onSuccess receives
     * the result even if it is null, without the non-null check used by the other free-class
     * methods.
     */
    public void getAccessStatus(final OperationListener<FreeClassAccessStatus> operationListener) {
        AsyncTask<Void, Integer, OperationResult<FreeClassAccessStatus>> asyncTask = new AsyncTask<Void, Integer, OperationResult<FreeClassAccessStatus>>() {
            @Override
            protected OperationResult<FreeClassAccessStatus> doInBackground(Void... params) {
                return mCoordinator.getFreeClassStatus();
            }

            @Override
            protected void onPostExecute(OperationResult<FreeClassAccessStatus> freeClassAccessStatusOperationResult) {
                removeFromTaskList(this);
                OperationError error = freeClassAccessStatusOperationResult.getOperationError();
                handleGenericErrors(error);

                if (operationListener != null) {
                    if (error != null) {
                        operationListener.onError(error);
                    } else {
                        operationListener.onSuccess(freeClassAccessStatusOperationResult.getResult());
                    }
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    public void getCategories(final OperationListener<List<FreeClassCategory>> listener,
                              final boolean withTeachers) {

        AsyncTask<Void, Integer, OperationResult<List<FreeClassCategory>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<FreeClassCategory>>>() {
            @Override
            protected OperationResult<List<FreeClassCategory>> doInBackground(Void... params) {

                OperationResult<List<FreeClassCategory>> result= new OperationResult<>();

                // Today's date is formatted as dd/MM/yyyy in an English locale and compared as a
                // string with the stored last-update date. The server is called whenever the two
                // strings differ, such as when the stored date is from the previous day. If they
                // match, the database is read.
                SimpleDateFormat simpleDate =  new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));
                String strDt = simpleDate.format(new Date());

                // The server is queried at most once a day; otherwise the database is used
                if (withTeachers) {
                    String lastDateDatabaseWithTeachers = Utilities.FreeClassCategoryUtils.getLastDatabaseWithTeachersUpdateDate(mContext);
                    if (!lastDateDatabaseWithTeachers.equals(strDt)) {
                        result = mCoordinator.getCategoriesWithTeachersFromServer();
                    } else {
                        // The database branch sets no error, so an empty list reaches onSuccess,
                        // while a null list from the database goes to onError with a null error.
                        result.setResult(mCoordinator.getCategoriesFromDatabase(true));
                    }
                } else {
                    String lastDateDatabaseWithoutTeachers = Utilities.FreeClassCategoryUtils.getLastDatabaseUpdateDate(mContext);

                    if (!lastDateDatabaseWithoutTeachers.equals(strDt)) {
                        result = mCoordinator.getCategoriesFromServer();
                    } else {
                        result.setResult(mCoordinator.getCategoriesFromDatabase(false));
                    }
                }

                return result;
            }

            @Override
            protected void onPostExecute(OperationResult<List<FreeClassCategory>> result) {
                removeFromTaskList(this);
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);

                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Search queries the server only. Unlike getClasses, there is no database fallback, so a
     * server failure goes straight to onError.
     */
    public void search(final OperationListener<List<FreeClassInformation>> listener, final int categoryId, final int teacherId, final String term) {

        AsyncTask<Void, Integer, OperationResult<List<FreeClassInformation>>> asyncTask = new AsyncTask<Void, Integer, OperationResult<List<FreeClassInformation>>>() {
            @Override
            protected OperationResult<List<FreeClassInformation>> doInBackground(Void... params) {

                return mCoordinator.searchFromServer(categoryId, teacherId, term);

            }

            @Override
            protected void onPostExecute(OperationResult<List<FreeClassInformation>> result) {
                removeFromTaskList(this);
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);

                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Fetches one class's details together with its access status through the coordinator. The
     * result follows the same rules as the other free-class tasks: success only with no error and
     * a non-null result, and cancellation reported through onCancel.
     */
    public void getFreeClassInformationAndStatus(final OperationListener<FreeClassCoordinator.PreFreeClassInformation> listener, final String classId) {
        AsyncTask<Void, Integer, OperationResult<FreeClassCoordinator.PreFreeClassInformation>> asyncTask = new AsyncTask<Void, Integer, OperationResult<FreeClassCoordinator.PreFreeClassInformation>>() {
            @Override
            protected OperationResult<FreeClassCoordinator.PreFreeClassInformation> doInBackground(Void... params) {
                return mCoordinator.getFreeClassInformationAndStatus(classId);
            }

            @Override
            protected void onPostExecute(OperationResult<FreeClassCoordinator.PreFreeClassInformation> result) {
                removeFromTaskList(this);
                if (listener != null) {
                    OperationError error = result.getOperationError();
                    handleGenericErrors(error);
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }

            @Override
            protected void onCancelled() {
                removeFromTaskList(this);
                if (listener != null) {
                    listener.onCancel();
                }
            }
        };

        addToTaskList(asyncTask);
        asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }
}
