/*
 * Shows an explanation of one chart measure with a button that closes the screen. The intent's
 * CONTENT_KEY selects the volume overload or the relative strength texts. onCreate then fills the
 * views, sets their fonts, installs the close listener and turns off the home-as-up arrow.
 */
package com.quabenex.ui.dashboard;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.ui.BaseActivity;

public class ExercisePerformanceInfoActivity extends BaseActivity {

    // Content types
    public static final int VOLUME_OVERLOAD = 0;
    public static final int RELATIVE_STRENGTH = 1;
    /**
     * Intent extra key read in onCreate; its values are VOLUME_OVERLOAD or RELATIVE_STRENGTH.
     */
    public static final String CONTENT_KEY = "CONTENT_KEY";

    // UI
    private TextView mDescription;
    private TextView mCalculationText;
    private TextView mButtonText;
    private LinearLayout mButtonView;

    private int currentContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_exercise_performance_info);

        // With no extras, or with no CONTENT_KEY, currentContent stays 0, which is
        // VOLUME_OVERLOAD.
        if (getIntent().getExtras() != null)
            currentContent = getIntent().getExtras().getInt(CONTENT_KEY, 0);

        // loadUI must run first, because setFonts and setListener use the views that it finds.
        loadUI();
        setFonts();
        setListener();

        // mBar is inherited and may be null; when it is present, home-as-up is disabled both for
        // now and as the default.
        if (mBar != null) {

            mBar.setDisplayHomeAsUpEnabled(false);
            mBar.setDefaultDisplayHomeAsUpEnabled(false);
        }
    }

    /**
     * Method that load all the UI elements and gives values to some elements
     */
    private void loadUI() {

        // The views are found first so the branch below can fill them; a content value other than
        // the two constants leaves the title and texts as the layout defaults.
        mCalculationText = (TextView) findViewById(R.id.info_calculation_text_view);
        mDescription = (TextView) findViewById(R.id.info_description_text_view);
        mButtonView = (LinearLayout) findViewById(R.id.button_ok_linear_layout);
        mButtonText = (TextView) findViewById(R.id.ok_button_view);

        // Change info content
        if (currentContent == RELATIVE_STRENGTH) {

            setTitle(getResources().getString(R.string.relative_strength_title));
            mDescription.setText(getResources().getString(R.string.relative_strength_description));
            mCalculationText.setText(getResources().getString(R.string.relative_strength_calculation));
        } else if (currentContent == VOLUME_OVERLOAD) {

            setTitle(getResources().getString(R.string.volume_overload_title));
            mDescription.setText(getResources().getString(R.string.volume_overload_description));
            mCalculationText.setText(getResources().getString(R.string.volume_overload_calculation));
        }
    }

    /**
     * Method that sets listeners for views
     */
    private void setListener() {

        mButtonView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Closing returns to the screen that started this one.
                finish();
            }
        });
    }

    /**
     * Method that sets all fonts for the UI elements
     */
    private void setFonts() {

        mCalculationText.setTypeface(BTLiveApplication.Typefaces.get(this, "Exo-Bold.ttf"));
        mDescription.setTypeface(BTLiveApplication.Typefaces.get(this, "Roboto-Regular.ttf"));
        mButtonText.setTypeface(BTLiveApplication.Typefaces.get(this, "Exo-SemiBold.otf"));
    }
}
