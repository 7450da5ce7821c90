/*
 * Builds a title-less dialog that the user cannot cancel, wires its button, and fills a
 * missing-measures section from the anthropometric indicator read from the database. The
 * constructor sets everything up but shows nothing; showDialog logs an analytics screen view and
 * then shows the dialog. Pressing the button dismisses the dialog and then notifies the listener.
 */
package com.quabenex.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.dashboard.BasicMetabolicRateListener;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;

import java.util.List;

public class BasicMetabolicRateDialogHelper {
    private Activity mContext = null;
    private Dialog mDialog = null;
    private BasicMetabolicRateListener mBmrListener = null;

    private LinearLayout mBmrLinerLayout = null;
    private TextView mBmrTitle = null;
    private TextView mBmrDescription = null;
    private LinearLayout mBmrButton = null;
    private LinearLayout mMissingMeasuresLayout = null;
    private TextView mMissingMeasuresTitle = null;
    private TextView mMissingMeasuresValues = null;
    private TextView mBmrButtonText = null;

    /**
     * Takes the owning activity, which is used for resources, fonts, database access and
     * analytics, plus the listener to call after dismissal.
     */
    public BasicMetabolicRateDialogHelper(Activity context, BasicMetabolicRateListener listener) {
        mContext = context;
        mBmrListener = listener;
        mDialog = new Dialog(mContext);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside taps cannot cancel the dialog, so the button is the only place
        // this class closes it.
        mDialog.setCancelable(false);
        mDialog.setContentView(R.layout.activity_basic_metabolic_rate);

        Window window = mDialog.getWindow();
        // A transparent window background leaves only the layout's own drawing visible around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // loadUI must run after setContentView because it looks views up in the dialog, and before
        // setFonts and setListener, which use the fields it fills.
        loadUI();
        setFonts();
        setListener();

        AnthropometricIndicatorManager anthropometricIndicatorManager = new AnthropometricIndicatorManager(mContext);
        AnthropometricIndicator anthropometricIndicator = anthropometricIndicatorManager.getAnthropometricIndicatorFromDatabase();
        // A null indicator, a null list or an empty list skips the section, leaving it as the
        // layout defines it.
        if (anthropometricIndicator != null && anthropometricIndicator.getMissingMeasure() != null && anthropometricIndicator.getMissingMeasure().size() > 0) {
            List<Integer> missingMeasures = anthropometricIndicator.getMissingMeasure();
            String missingMeasuresValues = "";
            boolean showMissingMeasures = false;
            for (int i = 0; i < missingMeasures.size(); i++) {
                // Codes 0, 1, 4 and 5 each append their own not-set string and mark the section
                // for display; any other code appends no text but still receives a separator
                // below.
                switch (missingMeasures.get(i)) {
                    case 0:
                        missingMeasuresValues = missingMeasuresValues.concat(mContext.getResources().getString(R.string.bmr_height_not_set));
                        showMissingMeasures = true;
                        break;
                    case 1:
                        missingMeasuresValues = missingMeasuresValues.concat(mContext.getResources().getString(R.string.bmr_weight_not_set));
                        showMissingMeasures = true;
                        break;
                    case 4:
                        missingMeasuresValues = missingMeasuresValues.concat(mContext.getResources().getString(R.string.bmr_age_not_set));
                        showMissingMeasures = true;
                        break;
                    case 5:
                        missingMeasuresValues = missingMeasuresValues.concat(mContext.getResources().getString(R.string.bmr_gender_not_set));
                        showMissingMeasures = true;
                        break;
                }
                // Separators follow position, not content: for codes [0, 1, 5] the text becomes
                // the height string, a comma, the weight string, " e ", the gender string, then a
                // final period.
                if (i == missingMeasures.size() - 1) {
                    missingMeasuresValues = missingMeasuresValues.concat(".");
                } else if (i == missingMeasures.size() - 2) {
                    missingMeasuresValues = missingMeasuresValues.concat(" e ");
                } else {
                    missingMeasuresValues = missingMeasuresValues.concat(", ");
                }
            }
            // With exactly one entry the title switches to the singular string; otherwise the
            // layout's title is kept.
            if (missingMeasures.size() == 1) {
                mMissingMeasuresTitle.setText(mContext.getResources().getString(R.string.missing_measures_title_single));
            }
            // The section is revealed only if at least one known code appeared, so a list of
            // unrecognised codes shows nothing.
            if (showMissingMeasures) {
                mMissingMeasuresValues.setText(missingMeasuresValues);
                mMissingMeasuresLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Caches the dialog's views in fields and gives the root layout a black background plus a
     * bottom padding from a dimension resource.
     */
    private void loadUI() {
        mBmrLinerLayout = (LinearLayout) mDialog.findViewById(R.id.bmr_linearlayout);
        mBmrLinerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        mBmrLinerLayout.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.bmr_dialog_bottom_padding));
        mBmrTitle = (TextView) mDialog.findViewById(R.id.bmr_title_text_view);
        mBmrDescription = (TextView) mDialog.findViewById(R.id.bmr_description_text_view);
        mBmrButton = (LinearLayout) mDialog.findViewById(R.id.button_bmr_linear_layout);
        mBmrButtonText = (TextView) mDialog.findViewById(R.id.bmr_text_button_text_view);
        mMissingMeasuresLayout = (LinearLayout) mDialog.findViewById(R.id.missing_measures_layout);
        mMissingMeasuresTitle = (TextView) mDialog.findViewById(R.id.missing_measures_title);
        mMissingMeasuresValues = (TextView) mDialog.findViewById(R.id.missing_measures_values);
    }

    private void setListener() {
        mBmrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialog.dismiss();
                mBmrListener.onDialogDismiss();
            }
        });
    }

    private void setFonts() {
        // Typefaces are fetched through the application's Typefaces.get by asset file name; the
        // regular face is shared by the description and both missing-measures texts.
        Typeface tfExoBold = BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf");
        Typeface tfRobotoRegular = BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf");
        Typeface tfExoSemiBold = BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf");
        mBmrTitle.setTypeface(tfExoBold);
        mBmrDescription.setTypeface(tfRobotoRegular);
        mBmrButtonText.setTypeface(tfExoSemiBold);
        mMissingMeasuresValues.setTypeface(tfRobotoRegular);
        mMissingMeasuresTitle.setTypeface(tfRobotoRegular);
    }

    public void showDialog() {
        // The screen view is logged on every call, before the dialog is shown.
        Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Basal Metabolic Rate Screen");
        mDialog.show();
    }
}
