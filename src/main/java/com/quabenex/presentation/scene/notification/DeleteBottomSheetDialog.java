/*
 * A bottom sheet with a single delete option that publishes an Empty value to getDeleteSubject
 * whenever the option's stream emits.
 */
package com.quabenex.presentation.scene.notification;

import io.reactivex.Observable;

import com.jakewharton.rxrelay2.PublishRelay;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DeleteBottomSheetDialog extends BottomSheetDialogFragment {

    @BindView(R.id.fragment_notification_options_delete)
    LinearLayout mDeleteButton;

    /**
     * Created in the constructor rather than in onCreateDialog, so a subscriber keeps receiving
     * events when the dialog is recreated.
     */
    private final PublishRelay<Empty> deleteSubject;

    public DeleteBottomSheetDialog() {
        this.deleteSubject = PublishRelay.create();
    }

    public Observable<Empty> getDeleteSubject() {
        return deleteSubject;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // ButterKnife must bind the inflated view before mDeleteButton is read just below.
        final View contentView = View.inflate(getContext(), R.layout.dialog_notification_options, null);
        ButterKnife.bind(this, contentView);

        v5.a_2.a(mDeleteButton)
                .map(e -> new Empty())
                .subscribe(deleteSubject, error -> { });

        // The content view is set on the dialog that the superclass creates, after the delete
        // stream has been connected.
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setContentView(contentView);
        return dialog;
    }
}
