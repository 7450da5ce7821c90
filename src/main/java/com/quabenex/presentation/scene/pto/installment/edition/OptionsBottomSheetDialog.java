package com.quabenex.presentation.scene.pto.installment.edition;

import io.reactivex.Observable;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import stream.ListStreams;

import v5.RxView;

import com.jakewharton.rxrelay2.PublishRelay;

/**
 * Bottom sheet offering replace, disable and enable actions for one exercise. setOptions must be
 * called before the dialog is created, because onCreateDialog makes buttons visible only when
 * options is set, and only for the kinds listed. Button clicks are forwarded into relays created
 * with the fragment, so callers can subscribe through the getters before the dialog is shown.
 */
public class OptionsBottomSheetDialog extends BottomSheetDialogFragment {

    /**
     * A PublishRelay delivers only to current subscribers, so clicks made before a caller
     * subscribes are lost.
     */
    private final PublishRelay<Empty> replaceClicks = PublishRelay.create();
    private final PublishRelay<Empty> disableClicks = PublishRelay.create();
    private final PublishRelay<Empty> enableClicks = PublishRelay.create();

    @BindView(R.id.replaceButton)
    TextView mReplaceButton;

    @BindView(R.id.disableButton)
    TextView mDisableButton;

    @BindView(R.id.undoReplaceButton)
    TextView mUndoReplaceButton;

    @BindView(R.id.enableButton)
    TextView mEnableButton;

    private ChangeSets.ChangeKind[] options;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View contentView = View.inflate(getContext(), R.layout.item_options, null);
        ButterKnife.bind(this, contentView);

        // Each click becomes an Empty item pushed into the relay; errors are swallowed so the
        // relays stay open.
        RxView.clicks(mReplaceButton)
            .map(click -> new Empty())
            .subscribe(replaceClicks, error -> { });

        RxView.clicks(mEnableButton)
            .map(click -> new Empty())
            .subscribe(enableClicks, error -> { });

        RxView.clicks(mDisableButton)
            .map(click -> new Empty())
            .subscribe(disableClicks, error -> { });

        // With no options set, every button keeps its visibility from the layout.
        if (options != null) {
            showOptions();
        }

        final Dialog dialogInstance = super.onCreateDialog(savedInstanceState);
        dialogInstance.setContentView(contentView);

        return dialogInstance;
    }

    private void showOptions() {
        ListStreams.ofArray(this.options)
            .forEach(change -> {
                // Each kind makes one button visible. No kind touches mUndoReplaceButton, and any
                // unlisted kind is ignored.
                switch (change) {
                    case REPLACE:
                        mReplaceButton.setVisibility(View.VISIBLE);
                        break;
                    case DISABLE:
                        mDisableButton.setVisibility(View.VISIBLE);
                        break;
                    case ENABLE:
                        mEnableButton.setVisibility(View.VISIBLE);
                        break;
                }
            });
    }

    public Observable<Empty> getDisableClicks() {
        return disableClicks;
    }

    public Observable<Empty> getEnableClicks() {
        return enableClicks;
    }

    public Observable<Empty> getReplaceClicks() {
        return replaceClicks;
    }

    /**
     * Stores the reference only; it takes effect at the next onCreateDialog.
     */
    public void setOptions(ChangeSets.ChangeKind[] options) {
        this.options = options;
    }
}
