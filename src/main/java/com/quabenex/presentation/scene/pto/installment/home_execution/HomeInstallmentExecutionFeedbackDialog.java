/*
 * Shows the post-set feedback dialog while the inherited rest countdown runs. It holds a title, an
 * input value the user changes through a picker, and three perception icons. bindFeedback draws a
 * SetEntry; showFeedback binds it and then opens the dialog for restSeconds. Choices leave only as
 * events: perception clicks, and input values seeded with the current amount on each show, then
 * confirmed picker values. hasUserChanged reports whether any control was touched since the last
 * show.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.presentation.common.ui.GenericInputPickerDialog;

import com.jakewharton.rxrelay2.PublishRelay;

import io.reactivex.Observable;

import v5.RxView;

public class HomeInstallmentExecutionFeedbackDialog extends RestDialog {

    @BindView(R.id.feedbackTitle)
    TextView mTitleTextView;

    @BindView(R.id.inputValueTextView)
    TextView mInputValueTextView;

    @BindView(R.id.inputLabelTextView)
    TextView mInputLabelTextView;

    @BindView(R.id.perceptionEasyImageView)
    ImageView mPerceptionEasyImageView;

    @BindView(R.id.perceptionModerateImageView)
    ImageView mPerceptionModerateImageView;

    @BindView(R.id.perceptionHardImageView)
    ImageView mPerceptionHardImageView;

    /**
     * Set by bindFeedback and read by show and getInputPicker, so bindFeedback must run before
     * show.
     */
    private SetEntry feedback;
    private GenericInputPickerDialog inputPicker;

    private final PublishRelay<SetEntry.Perception> perceptionClicks = PublishRelay.create();
    private final PublishRelay<Integer> inputClicks = PublishRelay.create();

    /**
     * Cleared on every show and set by any perception or input click.
     */
    private boolean userChanged = false;

    HomeInstallmentExecutionFeedbackDialog(Context context) {
        super(context);
        this.context = context;
        // FLAG_NOT_FOCUSABLE keeps the dialog window from taking input focus.
        getWindow().setFlags(LayoutParams.FLAG_NOT_FOCUSABLE, LayoutParams.FLAG_NOT_FOCUSABLE);
        initViews();
    }

    /**
     * Each icon takes its own colour only when it matches the given perception; the other two fall
     * back to textSecondary.
     */
    private int getEasyColor(SetEntry.Perception perception) {
        return (SetEntry.Perception.EASY == perception) ? R.color.progressGreen : R.color.textSecondary;
    }

    private int getHardColor(SetEntry.Perception perception) {
        return (SetEntry.Perception.HARD == perception) ? R.color.primaryRed : R.color.textSecondary;
    }

    private int getModerateColor(SetEntry.Perception perception) {
        return (SetEntry.Perception.MODERATE == perception) ? R.color.primaryYellow : R.color.textSecondary;
    }

    private GenericInputPickerDialog getInputPicker() {
        // Returns null when there is no current value; otherwise each call builds a new picker and
        // forwards its confirmed values into inputClicks.
        if (feedback == null || feedback.inputField == null || feedback.inputField.value == null) {
            return null;
        }
        inputPicker = new GenericInputPickerDialog(getContext(), feedback.inputField.value);
        inputPicker.getConfirmClicks().subscribe(inputClicks, error -> { });
        return inputPicker;
    }

    private void initViews() {
        if (context != null && context.getResources() != null && getWindow() != null) {
            int desiredWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95f);
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 319, context.getResources().getDisplayMetrics());
            setContentView(R.layout.dialog_training_feedback);
            getWindow().setLayout(desiredWidth > maxWidth ? maxWidth : desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        ButterKnife.bind(this);
        // Perception clicks only emit and mark the change; the icons are recoloured only when
        // bindFeedback runs again with the new perception.
        RxView.clicks(mPerceptionEasyImageView)
                .map(e -> SetEntry.Perception.EASY)
                .doOnNext(v -> userChanged = true)
                .subscribe(perceptionClicks, error -> { });
        RxView.clicks(mPerceptionModerateImageView)
                .map(e -> SetEntry.Perception.MODERATE)
                .doOnNext(v -> userChanged = true)
                .subscribe(perceptionClicks, error -> { });
        RxView.clicks(mPerceptionHardImageView)
                .map(e -> SetEntry.Perception.HARD)
                .doOnNext(v -> userChanged = true)
                .subscribe(perceptionClicks, error -> { });
        // A tap on the value marks the change and opens a freshly built picker.
        RxView.clicks(mInputValueTextView)
                .subscribe(view -> {
                    userChanged = true;
                    getInputPicker().show();
                });
        setCanceledOnTouchOutside(false);
    }

    public Observable<SetEntry.Perception> getPerceptionClicks() {
        return perceptionClicks;
    }

    public void showFeedback(SetEntry feedback) {
        bindFeedback(feedback);

        // Binding always happens, but the countdown and animation start only if the dialog was
        // hidden, with restSeconds as their length.
        if (!isShowing()) {
            show();
            startCountdown(feedback.restSeconds);
            startProgressAnimation(feedback.restSeconds);
        }
    }

    public void bindFeedback(SetEntry feedback) {
        this.feedback = feedback;

        mTitleTextView.setText(feedback.title);
        // Requires inputField and its value to be non-null.
        mInputValueTextView.setText(feedback.inputField.value.displayText);
        mInputLabelTextView.setText(feedback.inputField.label);
        // mutate keeps this tint from spreading to other users of the same drawable state.
        mPerceptionEasyImageView.getDrawable().mutate().setColorFilter(
                ContextCompat.getColor(context, getEasyColor(feedback.perception)),
                PorterDuff.Mode.SRC_ATOP);
        mPerceptionModerateImageView.getDrawable().mutate().setColorFilter(
                ContextCompat.getColor(context, getModerateColor(feedback.perception)),
                PorterDuff.Mode.SRC_ATOP);
        mPerceptionHardImageView.getDrawable().mutate().setColorFilter(
                ContextCompat.getColor(context, getHardColor(feedback.perception)),
                PorterDuff.Mode.SRC_ATOP);
    }

    @Override
    public void show() {
        super.show();
        // Each showing starts with no change recorded, and subscribers receive the current amount,
        // narrowed to int, before any picker value.
        userChanged = false;
        // Seeds the input stream with the current value
        inputClicks.accept((int) feedback.inputField.value.amount);
    }

    public boolean hasUserChanged() {
        return userChanged;
    }

    public Observable<Integer> getInputClicks() {
        return inputClicks;
    }
}
