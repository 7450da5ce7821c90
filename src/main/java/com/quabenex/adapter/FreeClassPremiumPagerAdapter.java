/*
 * Supplies the pages of a circular feature-disclosure pager, inflating one shared layout per page
 * and filling its icon, title and text by position. Positions 0 to 3 show four different features,
 * while 4 and 5 repeat the content of 0 and 1. Any other position keeps the layout's defaults. The
 * constructor passes everything to DisclosureCircularViewPagerAdapter, and this class only
 * overrides page creation.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class FreeClassPremiumPagerAdapter extends DisclosureCircularViewPagerAdapter {

	public FreeClassPremiumPagerAdapter(Context context, OnPageSelectedListener onPageSelectedListener, ViewPager viewPager) {
		super(context, onPageSelectedListener, viewPager);
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The page is inflated without a parent and added to the container by hand below.
		View view = ((LayoutInflater) container.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.item_disclosure_circular, null);
		TextView title = (TextView) view.findViewById(R.id.pager_item_title);
		ImageView image = (ImageView) view.findViewById(R.id.pager_item_image);
		TextView text = (TextView) view.findViewById(R.id.pager_item_text);

		// Shares each case with its repeat, so positions 4 and 5 match 0 and 1 exactly.
		switch (position) {
			case 0:
			case 4:
				image.setImageResource(R.drawable.ic_feat_workout);
				title.setText(context.getResources().getString(R.string.free_class_disclosure_pto_title));
				text.setText(context.getResources().getString(R.string.free_class_disclosure_pto));
				break;
			case 1:
			case 5:
				image.setImageResource(R.drawable.ic_feat_videos);
				title.setText(context.getResources().getString(R.string.free_class_disclosure_classes_title));
				text.setText(context.getResources().getString(R.string.free_class_disclosure_classes));
				break;
			case 2:
				image.setImageResource(R.drawable.ic_feat_clock);
				title.setText(context.getResources().getString(R.string.free_class_disclosure_anywhere_title));
				text.setText(context.getResources().getString(R.string.free_class_disclosure_anywhere));
				break;
			case 3:
				image.setImageResource(R.drawable.ic_feat_people);
				title.setText(context.getResources().getString(R.string.free_class_disclosure_person_title));
				text.setText(context.getResources().getString(R.string.free_class_disclosure_person));
				break;
		}

		title.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-SemiBold.ttf"));
		text.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-Medium.ttf"));

		// The page goes in at index 0, and the view itself is returned as the page's object.
		container.addView(view, 0);
		return view;
	}
}
