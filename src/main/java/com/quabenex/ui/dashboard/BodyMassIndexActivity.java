/*
 * Hosts the body mass index fragment and passes it the BMI and height from the launching intent.
 * It then records the chart type of any measure change as the activity result.
 */
package com.quabenex.ui.dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.ui.BaseActivity;

public class BodyMassIndexActivity extends BaseActivity implements
        MeasureChartsDetailFragment.OnDatasetChangedListener {

    public static final String EXTRA_BMI = "EXTRA_BMI";
    public static final String EXTRA_HEIGHT = "EXTRA_HEIGHT";

    private double mBmi;
    private double mHeight;
    private BodyMassIndexFragment mBodyMassIndexFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_body_mass_index_list);

        Intent intent = getIntent();
        // Missing extras default to 0 for both values.
        mBmi = intent.getDoubleExtra(EXTRA_BMI, 0);
        mHeight = intent.getDoubleExtra(EXTRA_HEIGHT, 0);

        FragmentManager fragmentManager = getSupportFragmentManager();
        // After recreation the fragment manager has already restored the fragment, so it is reused
        // instead of adding a second copy.
        if (savedInstanceState != null) {
            mBodyMassIndexFragment = (BodyMassIndexFragment) fragmentManager.findFragmentById(R.id.container);
        }
        if (mBodyMassIndexFragment == null) {
            mBodyMassIndexFragment = BodyMassIndexFragment.newInstance(mBmi, mHeight);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, mBodyMassIndexFragment);
            transaction.commit();
        }
        // Set on every creation, because a recreated activity is a new object that must become the
        // listener.
        mBodyMassIndexFragment.setDataUpdatedListener(this);

    }

    @Override
    public void onUpdateMeasures(ChartMeasure.ChartType chartType) {
        // The launching intent, with its BMI and height extras, is reused as the result. setResult
        // does not close the screen, so the caller receives it once the activity finishes.
        Intent returnIntent = getIntent();
        returnIntent.putExtra("chartType", chartType);

        setResult(RESULT_OK, returnIntent);
    }
}
