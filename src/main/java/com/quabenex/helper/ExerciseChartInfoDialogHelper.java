/*
 * Shows an info dialog with a title, a description and a formula for an exercise chart. The
 * constructor builds the dialog once, finds its views, wires the close button and sets fonts.
 * showDialog then takes a Bundle keyed by the three EXTRA_ constants, fills the text views from it
 * and shows the dialog. The same instance can be shown again with a new Bundle, which replaces the
 * text.
 */
package com.quabenex.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class ExerciseChartInfoDialogHelper {

    /**
     * Bundle keys read by setContent; if a key is absent, getString returns null for that view.
     */
    public static final String EXTRA_EXERCISE_CHART_TITLE = "EXTRA_EXERCISE_CHART_TITLE";
    public static final String EXTRA_EXERCISE_CHART_FORMULA = "EXTRA_EXERCISE_CHART_FORMULA";
    public static final String EXTRA_EXERCISE_CHART_DESCRIPTION = "EXTRA_EXERCISE_CHART_DESCRIPTION";

    private Activity mContext;
    private Dialog mDialog;

    private TextView mDescriptionTextView;
    private TextView mFormulaTextView;
    private LinearLayout mButtonLayout;
    private LinearLayout mLinearLayout;
    private TextView mButtonText;
    private TextView mTitleTextView;
    private Bundle args;

    public ExerciseChartInfoDialogHelper(Activity context) {
        this.mContext = context;
        initilizeView();
    }

    private void initilizeView() {
        mDialog = new Dialog(mContext);
        // Must run before setContentView, because window features cannot be requested once content
        // is set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog; in this class only the button
        // click dismisses it.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.activity_exercise_chart_info);
        // A transparent window background lets only the layout's own drawn background show.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadUI();
        setListener();
        setFonts();
    }

    private void loadUI() {
        mDescriptionTextView = (TextView) mDialog.findViewById(R.id.activity_exercise_chart_info_description);
        mFormulaTextView = (TextView) mDialog.findViewById(R.id.activity_exercise_chart_info_formula);
        mButtonLayout = (LinearLayout) mDialog.findViewById(R.id.activity_exercise_chart_info_buttonLinearLayout);
        mLinearLayout = (LinearLayout) mDialog.findViewById(R.id.activity_exercise_chart_info_linearLayout);
        // The black background and the top-only padding from bmr_dialog_bottom_padding are set in
        // code on top of the layout's own values.
        mLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        mLinearLayout.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.bmr_dialog_bottom_padding), 0, 0);
        mButtonText = (TextView) mDialog.findViewById(R.id.activity_exercise_chart_info_button);
        mTitleTextView = (TextView) mDialog.findViewById(R.id.activity_exercise_chart_info_title);
    }

    private void setContent() {
        mTitleTextView.setText(args.getString(EXTRA_EXERCISE_CHART_TITLE));
        mDescriptionTextView.setText(args.getString(EXTRA_EXERCISE_CHART_DESCRIPTION));
        mFormulaTextView.setText(args.getString(EXTRA_EXERCISE_CHART_FORMULA));
    }

    private void setFonts() {
        mTitleTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
        mDescriptionTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf"));
        mFormulaTextView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Bold.ttf"));
        mButtonText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf"));

    }

    private void setListener() {

        mButtonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    public void showDialog(Bundle args) {
        // Stored before setContent, which reads it; a null Bundle makes setContent throw
        // NullPointerException.
        this.args = args;
        setContent();
        mDialog.show();
    }
}
