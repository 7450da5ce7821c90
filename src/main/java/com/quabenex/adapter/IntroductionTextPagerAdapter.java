/*
 * Supplies the onboarding text pages for a circular pager built on
 * DisclosureCircularViewPagerAdapter, which receives the context, listener and pager. Each page
 * inflates a title-and-text layout, fills it from string resources chosen by position, and applies
 * the app's fonts before it is attached to the container.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class IntroductionTextPagerAdapter extends DisclosureCircularViewPagerAdapter {

    public IntroductionTextPagerAdapter(Context context,
                                          OnPageSelectedListener listener,
                                          ViewPager viewPager) {
        super(context, listener, viewPager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_intro_disclosure_circular, null);

        TextView title = (TextView) view.findViewById(R.id.pager_item_title);
        TextView text = (TextView) view.findViewById(R.id.pager_item_text);

        // Positions 4 and 5 repeat the texts of 0 and 1, so four texts cover six positions. Any
        // other position keeps the text from the layout itself.
        switch (position) {
            case 0: case 4:
                title.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_title_1));
                text.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_1));
                break;
            case 1: case 5:
                title.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_title_2));
                text.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_2));
                break;
            case 2:
                title.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_title_3));
                text.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_3));
                break;
            case 3:
                title.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_title_4));
                text.setText(context.getResources().getString(R.string.logon_onboarding_scrollable_content_4));
                break;
        }

        // Fonts are looked up by file name through BTLiveApplication.Typefaces and are set on
        // every page, whatever its position.
        title.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-SemiBold.ttf"));
        text.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-Medium.ttf"));

        // Added at index 0 and also returned, so the same view serves as the page key.
        container.addView(view, 0);
        return view;
    }
}
