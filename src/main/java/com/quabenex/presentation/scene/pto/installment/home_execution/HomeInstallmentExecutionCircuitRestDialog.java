/*
 * Shows a circuit's rest dialog between exercises, naming the next exercise and starting the
 * inherited countdown and progress animation.
 */
package com.quabenex.presentation.scene.pto.installment.home_execution;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils.SpannableTextHelper;

public class HomeInstallmentExecutionCircuitRestDialog extends RestDialog {

    @BindView(R.id.nextExerciseTitle)
    TextView mNextExerciseTitle;

    HomeInstallmentExecutionCircuitRestDialog(Context context) {
        super(context);

        setupLayout();
    }

    private void setupLayout() {
        if (context != null && context.getResources() != null && getWindow() != null) {
            // The width is 95% of the screen, capped at 319dp: on a 1080px screen at density 3,
            // 1026 exceeds 957, so 957 is used.
            int desiredWidth = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.95f);
            int maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 319, context.getResources().getDisplayMetrics());
            setContentView(R.layout.dialog_training_circuit_rest);
            getWindow().setLayout(desiredWidth > maxWidth ? maxWidth : desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        // Binding runs even when the layout step was skipped; outside taps never dismiss the
        // dialog.
        ButterKnife.bind(this);
        setCanceledOnTouchOutside(false);
    }

    public void setNextExerciseName(String nextExerciseName) {
        String restNext = String.format("%s %s", context.getString(R.string.training_rest_installment_circuit_next_exercise_title), nextExerciseName);
        // The text is the title followed by the name, and the name is passed as the part to colour
        // primaryOrange.
        mNextExerciseTitle.setText(SpannableTextHelper.colorText(restNext, nextExerciseName, ContextCompat.getColor(context, R.color.primaryOrange)));
    }

    public void showNextExercise(String nextExerciseName, int duration) {
        setNextExerciseName(nextExerciseName);

        // The text updates on every call, but the timer and animation start only if the dialog was
        // hidden, so a repeat call while visible does not restart them.
        if (!isShowing()) {
            show();
            startCountdown(duration);
            startProgressAnimation(duration);
        }
    }
}
