/*
 * Handles the reply to a repository request started from ChartDetailFragment.showItemOptions: it
 * reloads the fragment's chart data, rebuilds the list, and puts the list back at the scroll
 * position saved before the request. It reads and writes the fragment's package-private fields
 * directly. onSuccess casts the result to String and passes it to handleResult. onError closes the
 * loading dialog and shows an error message only if the dialog was open and the device is not on
 * mobile data.
 */
package com.quabenex.legacy.ui.dashboard;

import app.legacy.util.MessageDialog;
import app.log.ErrorResponse;
import app.log.LoadCallback;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils.NetworkHelper;

class ChartDetailCallback implements LoadCallback {
    final ChartDetailFragment fragment;
    /**
     * Adapter position and pixel offset of the first visible row, captured before the confirm
     * dialog opened, so the rebuilt list can return to where the user was.
     */
    final int firstPosition;
    final int offset;

    ChartDetailCallback(ChartDetailFragment fragment, int firstPosition, int offset) {
        this.fragment = fragment;
        this.firstPosition = firstPosition;
        this.offset = offset;
    }

    public void handleResult(String result) {
        // Reloads from the repository with the fragment's current range and type, so a tab
        // switched during the request is respected.
        fragment.chartData = fragment.repository.getMeasurement(fragment.chartRange.getDays(), fragment.chartDetail);
        fragment.refreshAdapter();
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
        }
        // refreshAdapter installs a brand-new adapter, so the saved position is reapplied after it
        // and not before.
        fragment.chartList.setSelectionFromTop(firstPosition, offset);
        if(fragment.listener != null) fragment.listener.onMeasurementChanged(fragment.chartDetail);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        if (fragment.loadingDialog != null && fragment.loadingDialog.isShowing()) {
            fragment.loadingDialog.dismiss();
            if (!NetworkHelper.isOnMobileData(fragment.context)) {
                fragment.messageDialog = new MessageDialog(fragment.context, fragment.getString(R.string.measure_update_error_title), fragment.getString(R.string.measure_update_error_message));
                fragment.messageDialog.show();
            }
        }
    }

    @Override
    public void onProgress(int percentage) {
    }

    @Override
    public void onSuccess(Object result) {
        // A result that is not a String throws ClassCastException here.
        handleResult((String) result);
    }
}
