/*
 * Base pager adapter that makes paging wrap around over a fixed set of six pages. It listens to
 * its own ViewPager. When a scroll settles on page 0 it jumps without animation to page 4, and
 * when it settles on page 5 it jumps to page 1; the position landed on is then reported to the
 * optional listener. Subclasses provide the page views, and destroyItem and isViewFromObject
 * expect each page's object to be the View itself.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

public abstract class DisclosureCircularViewPagerAdapter extends PagerAdapter {

	protected Context context;

	private static final String TAG = "DisclosureCircularViewPagerAdapter";

	private OnPageSelectedListener onPageSelectedListener;

	private ViewPager viewPager;
	private int count;

	public DisclosureCircularViewPagerAdapter(final Context context, OnPageSelectedListener onPageSelectedListener, final ViewPager viewPager) {
		this.context = context;
		this.onPageSelectedListener = onPageSelectedListener;
		// Fixed page count: positions 1 to 4 are the ones reported to the listener, while 0 and 5
		// are only passed through before the jump.
		this.count = 6;
		this.viewPager = viewPager;

		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int state) {

				// Acts only once scrolling has come to rest, so the jump never interrupts a drag
				// or the settle animation.
				switch (state) {
					case ViewPager.SCROLL_STATE_IDLE:
						int pageCount = getCount();
						int position = viewPager.getCurrentItem();

						if (position == 0) {
							// With six pages, pageCount - 2 is 4, so landing on 0 wraps to the
							// last inner page without animation.
							viewPager.setCurrentItem(pageCount - 2, false);
							if (DisclosureCircularViewPagerAdapter.this.onPageSelectedListener != null) {
								DisclosureCircularViewPagerAdapter.this.onPageSelectedListener.onPageSelected(pageCount - 2);
							}
						} else if (position == pageCount - 1) {
							viewPager.setCurrentItem(1, false);
							if (DisclosureCircularViewPagerAdapter.this.onPageSelectedListener != null) {
								DisclosureCircularViewPagerAdapter.this.onPageSelectedListener.onPageSelected(1);
							}
						} else if (DisclosureCircularViewPagerAdapter.this.onPageSelectedListener != null) {
							DisclosureCircularViewPagerAdapter.this.onPageSelectedListener.onPageSelected(position);
						}

						break;

					default:
						break;
				}
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

			@Override
			public void onPageSelected(int position) {}

		});
	}

	/**
	 * Animated variant for callers; the jump at the ends still happens when this scroll settles.
	 */
	public void setCurrentItemAnimated(int position) {
		viewPager.setCurrentItem(position, true);
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	public interface OnPageSelectedListener {

		void onPageSelected(int position);

	}

}
