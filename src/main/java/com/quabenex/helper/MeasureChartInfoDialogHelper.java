/*
 * Shows a help dialog for a body-measurement chart, with an image, a title and a description
 * picked by chart type. The constructor builds the dialog and wires its views, button and fonts
 * once. Each showDialog call stores the type, looks up the matching row in two string arrays and a
 * drawable table, sends a screen analytics event for most types, and then shows the dialog. The
 * dialog's button is the only way to close it.
 */
package com.quabenex.helper;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure.ChartType;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;

public class MeasureChartInfoDialogHelper {

    private Activity mContext;
    private Dialog mDialog;
    public static final String EXTRA_MEASURE_CHARTS_INFO = "EXTRA_MEASURE_CHARTS_INFO";
    private LinearLayout mLinearLayout;
    private ImageView mImage;
    private TextView mTitle;
    private TextView mDescription;
    private LinearLayout mButton;
    private TextView mButtonText;
    private ChartType mChartType;

    public MeasureChartInfoDialogHelper(Activity context) {
        this.mContext = context;

        mDialog = new Dialog(mContext);

        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Because the dialog is not cancellable, back presses and outside touches are ignored, and
        // the button listener alone dismisses it.
        mDialog.setCancelable(false);
        // This must come before loadUI, whose findViewById calls search this layout.
        mDialog.setContentView(R.layout.activity_measure_charts_information);
        // A transparent window background leaves only the layout's own black background, set in
        // loadUI, visible.
        mDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        loadUI();
        setListener();
        setFonts();


    }

    private void loadUI() {
        mLinearLayout = (LinearLayout) mDialog.findViewById(R.id.measure_charts_information_linearlayout);
        mLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.black));
        mLinearLayout.setPadding(0, mContext.getResources().getDimensionPixelSize(R.dimen.bmr_dialog_bottom_padding), 0, 0);

        mImage = (ImageView) mDialog.findViewById(R.id.measure_charts_information_image);

        mTitle = (TextView) mDialog.findViewById(R.id.measure_charts_information_title_text_view);
        mDescription = (TextView) mDialog.findViewById(R.id.measure_charts_information_description_text_view);
        mButton = (LinearLayout) mDialog.findViewById(R.id.measure_charts_information_button_linear_layout);
        mButtonText = (TextView) mDialog.findViewById(R.id.measure_charts_information_button_text_view);
    }

    private void setContent() {
        String itemTitles[] = mContext.getResources().getStringArray(R.array.measure_charts_information_title);
        String itemDescriptions[] = mContext.getResources().getStringArray(R.array.measure_charts_information_description);
        // The image order must match the indexes from getIndexPosition: 0 arms, 1 waist, 2 chest,
        // 3 thigh, 4 hip, 5 leg. Both string arrays need the same order and at least six entries.
        int itemImages[] = {
                R.drawable.img_arms_measure_assets,
                R.drawable.img_waist_measure_assets,
                R.drawable.img_chest_measure_assets,
                R.drawable.img_thigh_measure_assets,
                R.drawable.img_hip_measure_assets,
                R.drawable.img_leg_measure_assets
        };

        // With no chart type, the views keep whatever they showed before, and showDialog still
        // shows the dialog.
        if (mChartType == null) {
            return;
        }

        int index = getIndexPosition();
        mTitle.setText(itemTitles[index]);
        mDescription.setText(itemDescriptions[index]);
        mImage.setImageDrawable(mContext.getResources().getDrawable(itemImages[index]));

    }

    /**
     * Maps the chart type to a row by comparing keys, so the left and right variants share a row.
     * It also logs the matching help screen as a side effect on every call. A type that matches no
     * branch falls back to row 0, the arm content, with no analytics event.
     */
    private int getIndexPosition() {

        int index = 0;

        if (mChartType.getKey().equals(ChartType.LEFT_ARM.getKey()) || mChartType.getKey().equals(ChartType.RIGHT_ARM.getKey())) {
            index = 0;
            Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Measurements Arm Help Screen");
        } else if (mChartType.getKey().equals(ChartType.WAIST.getKey())) {
            index = 1;
            Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Measclurements Waist Help Screen");
        } else if (mChartType.getKey().equals(ChartType.CHEST.getKey())) {
            index = 2;
            Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Measurements Chest Help Screen");
        } else if (mChartType.getKey().equals(ChartType.LEFT_THIGH.getKey()) || mChartType.getKey().equals(ChartType.RIGHT_THIGH.getKey())) {
            index = 3;
            Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Measurements Thigh Help Screen");
        } else if (mChartType.getKey().equals(ChartType.HIP.getKey())) {
            index = 4;
            Utilities.GAUtils.sendScreenAnalyticsData(mContext, "Measurements Hip Help Screen");
        } else if (mChartType.getKey().equals(ChartType.LEFT_LEG.getKey()) || mChartType.getKey().equals(ChartType.RIGHT_LEG.getKey())) {
            index = 5;
            // No GA tracking for legs
        }

        return index;

    }

    /**
     * Must run after loadUI, because it styles the views found there.
     */
    private void setFonts() {
        Typeface robotoRegular = BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf");
        Typeface exoSemiBold = BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf");
        Typeface exoBold = BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf");

        mTitle.setTypeface(exoBold);
        mDescription.setTypeface(robotoRegular);
        mButtonText.setTypeface(exoSemiBold);
    }

    private void setListener() {
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    /**
     * Content is refreshed on every call, so one helper can be reused for different chart types.
     */
    public void showDialog(ChartType chartType) {
        mChartType = chartType;
        setContent();
        mDialog.show();
    }
}
