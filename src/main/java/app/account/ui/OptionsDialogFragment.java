/*
 * Shows a dialog that cannot be cancelled and has three option rows. Each row writes a rate-prompt
 * preference through AppUtils.RateDialogHelper and then dismisses the dialog. The third row also
 * opens the Play Store. onResume sizes the window to wrap its content and sets its background.
 */
package app.account.ui;

import com.quabenex.R;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import com.quabenex.legacy.infrastructure.AppUtils;

public class OptionsDialogFragment extends DialogFragment {

    private RelativeLayout option1Row;

    private RelativeLayout option2Row;

    private RelativeLayout option3Row;

    /**
     * Uses the dialog's context, which exists only while the dialog does. The click handlers are
     * the only callers.
     */
    private Context getSafeContext() {
        return getDialog().getContext();
    }

    private void bindViews(View content) {
        option1Row = (RelativeLayout) content.findViewById(R.id.option1_row);
        option2Row = (RelativeLayout) content.findViewById(R.id.option2_row);
        option3Row = (RelativeLayout) content.findViewById(R.id.option3_row);
    }

    private void setupClickListeners() {
        option1Row.setOnClickListener(v -> {
            // Only resets the free-class count to 0. Unlike the other two rows, it leaves the
            // do-not-show flag as it is.
            AppUtils.RateDialogHelper.setFreeClassCount(getSafeContext(), 0);
            dismiss();
        });

        option2Row.setOnClickListener(v -> {
            AppUtils.RateDialogHelper.setDoNotShowRateAgain(getSafeContext(), true);
            dismiss();
        });

        option3Row.setOnClickListener(v -> {
            AppUtils.RateDialogHelper.setDoNotShowRateAgain(getSafeContext(), true);
            // The flag is set before the store opens, so the prompt stays off even after leaving
            // for the store.
            AppUtils.openPlayStore(getSafeContext());
            dismiss();
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View content = inflater.inflate(R.layout.fragment_options_dialog, container, false);
        bindViews(content);
        setupClickListeners();
        // Back presses and outside touches do not close the dialog. Only a row tap closes it.
        setCancelable(false);
        return content;
    }

    @Override
    public void onResume() {
        // The dialog's window is ready by onResume, so sizing and background are set here, before
        // super.onResume.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setBackgroundDrawableResource(R.drawable.shape_iaa_background_dialog);
        }
        super.onResume();
    }
}
