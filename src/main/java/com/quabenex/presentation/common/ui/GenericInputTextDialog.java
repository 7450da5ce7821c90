/*
 * Text-input dialog with a 300-character field, a live remaining-characters subtitle, and cancel
 * and confirm buttons. setUp inflates and binds the views and wires cancel to dismiss.
 * getConfirmEvents emits the typed text, and dismiss empties the field first so the next showing
 * starts blank.
 */
package com.quabenex.presentation.common.ui;

import io.reactivex.Observable;

import android.app.Dialog;
import android.content.Context;
import android.text.InputFilter;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;

import v5.RxView;

import v5.RxTextView;

/**
 * Dialog to simulate a input dialog.
 */
public class GenericInputTextDialog extends Dialog {

    @BindView(R.id.mInfoEditText)
    EditText mInfoEditText;

    @BindView(R.id.mCancelButton)
    Button mCancelButton;

    @BindView(R.id.mConfirmButton)
    Button mConfirmButton;

    @BindView(R.id.mTitleTextView)
    TextView mTitleTextView;

    @BindView(R.id.mSubTitleTextView)
    TextView mSubTitleTextView;

    public GenericInputTextDialog(Context context) {
        super(context);

        setUp();
    }

    /**
     * Initialize the dialog's style and view utils
     */
    private void setUp() {
        // The no-title feature must be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.view_generic_input_text);
        ButterKnife.bind(this);

        // The same 300 limit is used for the subtitle count below, so both must change together.
        mInfoEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(300)});

        RxView.clicks(mCancelButton).subscribe(a -> dismiss());

        RxTextView.textChanges(mInfoEditText)
                .map(a -> {
                    // The remaining count is 300 minus the current length; for example, 120 typed
                    // characters shows 180.
                    mSubTitleTextView.setText(getContext().getString(R.string.REMAINING_CHARS, 300 - mInfoEditText.getText().length()));
                    return new Empty();
                })
                .subscribe();
    }

    @Override
    public void dismiss() {
        mInfoEditText.getText().clear();
        super.dismiss();
    }

    /**
     * @return Message of the input
     */
    public Observable getConfirmEvents() {

        // Unlike cancel, confirm does not dismiss the dialog itself; subscribers receive the text
        // and decide what happens next.
        return RxView.clicks(mConfirmButton)
                .map(a -> mInfoEditText.getText().toString());
    }

    /**
     * @param titleText Title of the dialog
     */
    public void setTitleText(String titleText) {
        mTitleTextView.setText(titleText);
    }
}
