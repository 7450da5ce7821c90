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

/**
 * Four fixed feature pages, each an icon, title and text, shown by the parent's circular pager;
 * positions 4 and 5 repeat pages 0 and 1 for the wrap-around.
 */
public class PTOPremiumPagerAdapter extends DisclosureCircularViewPagerAdapter {

    public PTOPremiumPagerAdapter(Context context,
                                  OnPageSelectedListener listener,
                                  ViewPager viewPager) {
        super(context, listener, viewPager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext().
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_disclosure_circular, null);

        TextView title = (TextView) view.findViewById(R.id.pager_item_title);
        ImageView image = (ImageView) view.findViewById(R.id.pager_item_image);
        TextView text = (TextView) view.findViewById(R.id.pager_item_text);

        // Any position outside 0 to 5 leaves the image and texts at their layout defaults.
        switch (position) {
            case 0: case 4:
                image.setImageResource(R.drawable.ic_feat_videos);
                title.setText(context.getResources().getString(R.string.personal_trainer_disclosure_classes_title));
                text.setText(context.getResources().getString(R.string.personal_trainer_disclosure_classes));
                break;
            case 1: case 5:
                image.setImageResource(R.drawable.ic_feat_workout);
                title.setText(context.getResources().getString(R.string.personal_trainer_disclosure_goal_title));
                text.setText(context.getResources().getString(R.string.personal_trainer_disclosure_goal));
                break;
            case 2:
                image.setImageResource(R.drawable.ic_feat_env_home);
                title.setText(context.getResources().getString(R.string.personal_trainer_disclosure_anywhere_title));
                text.setText(context.getResources().getString(R.string.personal_trainer_disclosure_anywhere));
                break;
            case 3:
                image.setImageResource(R.drawable.ic_feat_profile);
                title.setText(context.getResources().getString(R.string.personal_trainer_disclosure_perfil_title));
                text.setText(context.getResources().getString(R.string.personal_trainer_disclosure_perfil));
                break;
        }

        title.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-SemiBold.ttf"));
        text.setTypeface(BTLiveApplication.Typefaces.get(context, "Exo2-Medium.ttf"));

        // Adding at index 0 keeps the newest page at the bottom of the child order; the returned
        // view is what the pager tracks.
        container.addView(view, 0);
        return view;
    }
}
