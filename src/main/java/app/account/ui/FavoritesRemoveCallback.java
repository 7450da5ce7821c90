/*
 * Handles the answer to a favourite-removal request for one class. On success it removes that
 * class from the fragment's shared list, refreshes the adapter and switches to the empty view once
 * nothing is left. An error only shows a dialog and leaves the list as it was, and progress and
 * cancel are ignored.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import app.model2.GymClass;

import app.log.ErrorResponse;
import app.log.LoadCallback;

class FavoritesRemoveCallback implements LoadCallback<String> {

    final FavoritesFragment fragment;
    final GymClass gymClass;

    FavoritesRemoveCallback(FavoritesFragment fragment, GymClass gymClass) {
        this.fragment = fragment;
        this.gymClass = gymClass;
    }

    @Override
    public void onProgress(int i) {

    }

    @Override
    public void onSuccess(String result) {
        onRemoved(result);
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onError(ErrorResponse errorResponse) {
        new PickerAlertDialog.Builder(fragment.activity, R.style.Theme_Custom_Dialog)
                .setMessageRes(R.string.error_dialog_message)
                .setPositiveButton(R.string.dialog_ok, null)
                .show();
    }

    public void onRemoved(String res) {
        // List.remove(Object) drops the first element equal to gymClass; if none matches, the list
        // is unchanged.
        fragment.items.remove(gymClass);
        fragment.adapter.notifyDataSetChanged();


        if (fragment.items.size() == 0) {
            fragment.showEmptyState2();
        }

    }
}
