/*
 * Screen that explains the basal metabolic rate and lists which inputs it lacks. On creation it
 * looks up the views, styles them and wires the button. It then reads the stored anthropometric
 * indicator and turns its missing-measure codes into one sentence for the missing-measures
 * section. The button closes the screen, and a screen-view event is sent to analytics.
 */
package com.quabenex.ui.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.AnthropometricIndicator;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.dashboard.AnthropometricIndicatorManager;
import com.quabenex.ui.BaseActivity;

import java.util.List;

public class BasicMetabolicRateActivity extends BaseActivity {

    private TextView mBmrTitle, mBmrDescription, mBmrButtonText, mMissingMeasuresTitle, mMissingMeasuresValues;
    private LinearLayout mBmrButton, mMissingMeasuresLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_basic_metabolic_rate);

        // The views must be looked up before setFonts and setListener use them.
        loadUI();
        setFonts();
        setListener();

        // mBar comes from the base activity and may be absent, so the up arrow is disabled only
        // when it exists.
        if (mBar != null) {
            mBar.setDisplayHomeAsUpEnabled(false);
            mBar.setDefaultDisplayHomeAsUpEnabled(false);
        }

        AnthropometricIndicatorManager anthropometricIndicatorManager = new AnthropometricIndicatorManager(this);
        AnthropometricIndicator anthropometricIndicator = anthropometricIndicatorManager.getAnthropometricIndicatorFromDatabase();

        // Nothing is listed when there is no indicator or when its missing list is null or empty.
        if (anthropometricIndicator != null && anthropometricIndicator.getMissingMeasure() != null
                && anthropometricIndicator.getMissingMeasure().size()>0){

            List<Integer> missingMeasureList = anthropometricIndicator.getMissingMeasure();

            String missingMeasuresStringValues = "";
            boolean missingMeasures = false;

            // Each code appends its text and then a separator chosen by position. For example, [0,
            // 1, 5] yields height text, ", ", weight text, " e ", gender text, ".".
            for (int i=0; i<missingMeasureList.size();i++){

                // missing measure codes: 0 height, 1 weight, 4 age, 5 gender
                switch (missingMeasureList.get(i)){
                    // Codes other than 0, 1, 4 and 5 add no text, but they still get a separator
                    // and leave missingMeasures unchanged.
                    case 0:
                        missingMeasuresStringValues = missingMeasuresStringValues.
                                concat(getResources().getString(R.string.bmr_height_not_set));
                        missingMeasures = true;
                        break;
                    case 1:
                        missingMeasuresStringValues = missingMeasuresStringValues.
                                concat(getResources().getString(R.string.bmr_weight_not_set));
                        missingMeasures = true;
                        break;
                    case 4:
                        missingMeasuresStringValues = missingMeasuresStringValues.
                                concat(getResources().getString(R.string.bmr_age_not_set));
                        missingMeasures = true;
                        break;
                    case 5:
                        missingMeasuresStringValues = missingMeasuresStringValues.
                                concat(getResources().getString(R.string.bmr_gender_not_set));
                        missingMeasures = true;
                        break;

                }

                // The last entry ends with a period, the one before it gets " e " and earlier ones
                // get a comma. A single entry gets only the period.
                if (i==missingMeasureList.size()-1){
                    missingMeasuresStringValues = missingMeasuresStringValues.concat(".");
                } else if (i==missingMeasureList.size()-2){
                    missingMeasuresStringValues = missingMeasuresStringValues.concat(" e ");
                } else {
                    missingMeasuresStringValues = missingMeasuresStringValues.concat(", ");
                }
            }

            // The singular title is chosen by list length alone, even when the one code is not
            // recognized.
            if (missingMeasureList.size()==1){
                mMissingMeasuresTitle.setText(getResources().getString(R.string.missing_measures_title_single));
            }

            // The section is made visible only if at least one recognized code added text;
            // otherwise it is left as it is.
            if (missingMeasures){
                mMissingMeasuresValues.setText(missingMeasuresStringValues);
                mMissingMeasuresLayout.setVisibility(View.VISIBLE);
            }
        }

        // Reports this screen to analytics under a fixed name.
        Utilities.GAUtils.sendScreenAnalyticsData(this, "Basal Metabolic Rate Screen");
    }

    private void loadUI() {
        mBmrTitle = (TextView) findViewById(R.id.bmr_title_text_view);
        mBmrDescription = (TextView) findViewById(R.id.bmr_description_text_view);
        mBmrButton = (LinearLayout) findViewById(R.id.button_bmr_linear_layout);
        mBmrButtonText = (TextView) findViewById(R.id.bmr_text_button_text_view);
        mMissingMeasuresLayout = (LinearLayout) findViewById(R.id.missing_measures_layout);
        mMissingMeasuresTitle = (TextView) findViewById(R.id.missing_measures_title);
        mMissingMeasuresValues = (TextView) findViewById(R.id.missing_measures_values);
    }

    private void setListener() {
        // The button does nothing but finish the activity.
        mBmrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Titles and the button use Exo faces and body text uses Roboto, all loaded through the
     * application's typeface helper.
     */
    private void setFonts() {
        mBmrTitle.setTypeface(BTLiveApplication.Typefaces.get(this, "Exo-Bold.ttf"));
        mBmrDescription.setTypeface(BTLiveApplication.Typefaces.get(this, "Roboto-Regular.ttf"));
        mBmrButtonText.setTypeface(BTLiveApplication.Typefaces.get(this, "Exo-SemiBold.otf"));
        mMissingMeasuresValues.setTypeface(BTLiveApplication.Typefaces.get(this, "Roboto-Regular.ttf"));
        mMissingMeasuresTitle.setTypeface(BTLiveApplication.Typefaces.get(this, "Roboto-Regular.ttf"));
    }
}
