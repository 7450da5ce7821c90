/*
 * Hosts a single chart-detail fragment for a chart object, title, pager position and request date
 * taken from the launching intent. On a fresh start it adds the fragment to the container; after
 * recreation it reuses the one the fragment manager restored, and either way it registers itself
 * for banner touches. When an orientation change is delivered to the activity, it passes the
 * status bar and toolbar heights to the fragment so its pagers can resize. Banner touches are
 * forwarded with the "my_profile" target.
 */
package com.quabenex.ui.dashboard;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.ui.BaseActivity;

public class ChartDetailActivity extends BaseActivity implements SingleTrackFragment.OnPersonalBannerListener {
    private static final String TAG = ChartDetailActivity.class.getSimpleName();

    public static final String CHART_EXTRA = "CHART_EXTRA";
    public static final String TITLE_EXTRA = "TITLE_EXTRA";
    public static final String POSITION_EXTRA = "POSITION_EXTRA";
    public static final String REQUEST_DATE_EXTRA = "REQUEST_DATE_EXTRA";

    private Parcelable mWeekObject;

    private int pagerPosition;

    private ChartDetailFragment mDetailFragment;

    private String mRequestDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_charts_detail);

        // Follows the user's preferred orientation, so both landscape and portrait are possible.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
        Intent i = getIntent();
        mWeekObject = i.getParcelableExtra(CHART_EXTRA);
        pagerPosition = i.getIntExtra(POSITION_EXTRA, 0);
        mRequestDate = i.getStringExtra(REQUEST_DATE_EXTRA);
        String title = i.getStringExtra(TITLE_EXTRA);




        // The fragment is added in code on first creation, and the title, position and request date
        // travel through its arguments.
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (savedInstanceState != null) {
            // After recreation the framework has already re-added the fragment, so adding a new
            // one would stack a second copy in the container.
            mDetailFragment = (ChartDetailFragment) fragmentManager.findFragmentById(R.id.container);
        }
        if (mDetailFragment == null) {
            mDetailFragment = ChartDetailFragment.newInstance(mWeekObject, title, pagerPosition, mRequestDate);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            transaction.add(R.id.container, mDetailFragment);
            transaction.commit();
        }
        // Set on both paths because a restored fragment does not keep a listener reference from
        // the previous activity instance.
        mDetailFragment.setOnPersonalBannerListener(this);


        if (title != null) {
            setTitle(title);
        }
        setToolbarVisibility(true, false);
    }

    /**
     * Looks up the platform dimension by name and returns 0 when the resource id is not found.
     */
    public int getStatusBarHeight() {
        int result = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {
            result = getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Both orientations pass, so the pager heights are recomputed on every orientation change,
        // and the log says "landscape" either way.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            BTLiveLog.debug("ConfigChanged", "landscape");

            mDetailFragment.setViewPagersHeight(getStatusBarHeight(), mBar.getHeight());

        }
    }

    @Override
    public void onBannerTouched() {
        checkPtoAndRedirect(false, "my_profile");
    }


}
