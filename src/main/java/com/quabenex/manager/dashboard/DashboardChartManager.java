/*
 * Fetches dashboard info-track entries for a date range on a thread-pool AsyncTask. It reads the
 * coordinator's database first and asks the server only when the database returns null or an empty
 * list. The result comes back on the main thread after the task has left the base manager's task
 * list, passing through handleGenericErrors before the listener.
 */
package com.quabenex.manager.dashboard;

import android.content.Context;
import android.os.AsyncTask;

import com.quabenex.businesscoordinator.dashboard.ChartCoordinator;
import com.quabenex.entity.dashboard.DashboardInfoTrack;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.OperationResult;
import com.quabenex.manager.BaseManager;

import java.util.List;

public class DashboardChartManager extends BaseManager {

    private static final String TAG = "DashboardChartManager";

    private final ChartCoordinator mChartCoordinator;

    public DashboardChartManager(Context context) {
        super(context);
        mChartCoordinator = new ChartCoordinator(context);
    }

    public void retrieveInfoTrackList(final String initDate, final String endDate,
                                      final OperationListener<List<DashboardInfoTrack>> listener) {

        AsyncTask<Void, Void, OperationResult<List<DashboardInfoTrack>>> task = new AsyncTask<Void, Void, OperationResult<List<DashboardInfoTrack>>>() {
            @Override
            protected OperationResult<List<DashboardInfoTrack>> doInBackground(Void... nothing) {
                // The date strings go unchanged to both the database and the server call, so both
                // sources see the same range.
                List<DashboardInfoTrack> infoTrackList = mChartCoordinator.getDashboardInfoTrackFromDatabase(initDate, endDate);
                OperationResult<List<DashboardInfoTrack>> operationResult = null;

                // There is no refresh option: any stored entry for the range is used instead of
                // the server.
                if (infoTrackList == null || infoTrackList.size() == 0) {
                    BTLiveLog.debug(TAG, "getting data from server");
                    operationResult = mChartCoordinator.retrieveInfoTrackListFromServer(initDate, endDate);
                } else {
                    operationResult = new OperationResult<>();
                    operationResult.setResult(infoTrackList);
                }

                return operationResult;
            }

            @Override
            protected void onPostExecute(OperationResult<List<DashboardInfoTrack>> result) {
                removeFromTaskList(this);

                OperationError error = result.getOperationError();
                handleGenericErrors(error);

                if (listener != null) {
                    // Success needs no error and a non-null list; otherwise onError is called,
                    // possibly with a null error.
                    if (error == null && result.getResult() != null) {
                        listener.onSuccess(result.getResult());
                    } else {
                        listener.onError(error);
                    }
                }
            }
        };

        addToTaskList(task);
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

}
