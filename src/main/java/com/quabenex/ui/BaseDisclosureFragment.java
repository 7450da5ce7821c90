package com.quabenex.ui;

import android.app.Activity;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.quabenex.R;
import com.quabenex.adapter.DisclosureCircularViewPagerAdapter;

/**
 * Base of the disclosure pages (PtoDisclosureFragment, FreeClassDisclosureFragment): the host
 * activity, whether it runs on a tablet, the screen size the backgrounds are scaled to, and the circular pager of selling points
 * whose adapter each page makes before calling configurePager.
 */
public abstract class BaseDisclosureFragment extends Fragment implements DisclosureCircularViewPagerAdapter.OnPageSelectedListener {

    protected BaseActivity mActivity;
    protected boolean mIsTablet;
    protected View mView;
    protected Point screenSize;
    protected ViewPager viewPager;
    protected DisclosureCircularViewPagerAdapter adapter;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mActivity = (BaseActivity) activity;
        mIsTablet = activity.getResources().getBoolean(R.bool.is_tablet);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        screenSize = new Point();
        mActivity.getWindowManager().getDefaultDisplay().getSize(screenSize);
    }

    protected void loadUIControls() {
        viewPager = (ViewPager) mView.findViewById(R.id.disclosure_view_pager);
    }

    protected void setTypeface() {
    }

    protected void loadListeners() {
    }

    public void configurePager() {
        viewPager.setAdapter(adapter);
        // page 0 is the wrap-around copy of the last page
        viewPager.setCurrentItem(1, false);
    }

    @Override
    public void onPageSelected(int position) {
    }
}
