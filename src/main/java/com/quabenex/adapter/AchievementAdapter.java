/*
 * Renders a list whose rows are arrays of achievements, showing each array as a row of up to five
 * badge images. A null row becomes an empty-state view stretched to fill the screen below the
 * parent's first child and the action bar. Other rows reuse a ViewHolder stored in the view tag.
 * Each shown badge is loaded through PicassoWrapper with a placeholder and gets a click listener.
 * The listener opens AchievementDetailActivity with the achievement as an extra, but only for
 * achievements of type "0" or already achieved.
 */
package com.quabenex.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Achievement;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.ui.AchievementDetailActivity;

import java.util.List;

public class AchievementAdapter extends ArrayAdapter<Achievement[]> {

    private Activity mActivity;
    private int mItemLayoutResource;
    /**
     * The same list handed to the superclass; getView reads rows from it directly by position.
     */
    private List<Achievement[]> mAchievementList;

    public AchievementAdapter(Activity activity, int resource, List<Achievement[]> achievementList) {
        super(activity, resource, achievementList);
        mActivity = activity;
        mItemLayoutResource = resource;
        mAchievementList = achievementList;
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        // A null row is the empty-state marker. Its view is freshly inflated each time and never
        // tagged, so a later non-null row that receives it as convertView sees a null tag and
        // inflates its own layout.
        if (getItem(position) == null) { // empty cell
            LayoutInflater vi = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.achievement_empty_view, null);

            TextView emptyText = (TextView) view.findViewById(R.id.textView_achievements_empty_text);
            emptyText.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

            WindowManager wm = (WindowManager) mActivity.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int windowHeight = size.y;

            // Starts from the full display height and subtracts the height of the parent's first
            // child, if any, and the theme's action bar size. For example, 1920 - 200 - 168 leaves
            // 1552 pixels for the empty view.
            int listDataSectionHeight = windowHeight;

            // compute window height minus listData header
            View header = parent.getChildAt(0);
            if (header != null)
                listDataSectionHeight -= header.getHeight();

            // Calculate ActionBar height
            TypedArray styledAttributes = getContext().getTheme().obtainStyledAttributes(new int[] { android.R.attr.actionBarSize });
            // Falls back to 0 when the theme defines no actionBarSize, so then only the first
            // child's height is subtracted.
            int actionBarSize = (int) styledAttributes.getDimension(0, 0);
            // A TypedArray must be recycled after use; the dimension has already been copied into
            // an int.
            styledAttributes.recycle();

            listDataSectionHeight -= actionBarSize;

            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, listDataSectionHeight);
            view.setLayoutParams(params);
        } else {
	        ViewHolder viewHolder;
	        // A recycled view is reused only if it carries a ViewHolder tag; the empty-state view
	        // has none.
	        if (convertView == null || convertView.getTag() == null) {
	        	LayoutInflater vi = (LayoutInflater) mActivity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	    		convertView = vi.inflate(mItemLayoutResource, null);
	            viewHolder = new ViewHolder();

	            viewHolder.imageViewAchievementPicture1 = (ImageView) convertView.findViewById(R.id.imageView_achievement_picture1);
	            viewHolder.imageViewAchievementPicture2 = (ImageView) convertView.findViewById(R.id.imageView_achievement_picture2);
	            viewHolder.imageViewAchievementPicture3 = (ImageView) convertView.findViewById(R.id.imageView_achievement_picture3);
	            viewHolder.imageViewAchievementPicture4 = (ImageView) convertView.findViewById(R.id.imageView_achievement_picture4);
	            viewHolder.imageViewAchievementPicture5 = (ImageView) convertView.findViewById(R.id.imageView_achievement_picture5);

	            convertView.setTag(viewHolder);

	        } else viewHolder = (ViewHolder) convertView.getTag();


			Achievement[] userAchievement = mAchievementList.get(position);
	        if (userAchievement != null) {
	            // Index i picks the matching slot. A non-null entry is shown, bound and made
	            // clickable. A null entry is hidden with INVISIBLE, not GONE, so it keeps its
	            // space in the row. Indices above 4 match no case and are ignored. Slots past the
	            // array length are left as the recycled view had them.
	            for (int i = 0; i < userAchievement.length; i++) {
	                switch (i) {
                        case 0:
                            if (userAchievement[0] != null) {
                                viewHolder.imageViewAchievementPicture1.setVisibility(View.VISIBLE);
                                viewHolder.imageViewAchievementPicture1.setOnClickListener(new BadgeListener(mActivity, userAchievement[0]));
                                changeBadgeContent(viewHolder.imageViewAchievementPicture1, userAchievement[0]);
                            } else {
                                viewHolder.imageViewAchievementPicture1.setVisibility(View.INVISIBLE);
                            }
                            break;
                        case 1:
                            if (userAchievement[1] != null){
                                viewHolder.imageViewAchievementPicture2.setVisibility(View.VISIBLE);
                                viewHolder.imageViewAchievementPicture2.setOnClickListener(new BadgeListener(mActivity, userAchievement[1]));
                                changeBadgeContent(viewHolder.imageViewAchievementPicture2, userAchievement[1]);
                            } else viewHolder.imageViewAchievementPicture2.setVisibility(View.INVISIBLE);
                            break;
                        case 2:
                            if (userAchievement[2] != null) {
                                viewHolder.imageViewAchievementPicture3.setVisibility(View.VISIBLE);
                                viewHolder.imageViewAchievementPicture3.setOnClickListener(new BadgeListener(mActivity, userAchievement[2]));
                                changeBadgeContent(viewHolder.imageViewAchievementPicture3, userAchievement[2]);
                            } else viewHolder.imageViewAchievementPicture3.setVisibility(View.INVISIBLE);
                            break;
                        case 3:
                            if (userAchievement[3] != null) {
                                viewHolder.imageViewAchievementPicture4.setVisibility(View.VISIBLE);
                                viewHolder.imageViewAchievementPicture4.setOnClickListener(new BadgeListener(mActivity, userAchievement[3]));
                                changeBadgeContent(viewHolder.imageViewAchievementPicture4, userAchievement[3]);
                            } else viewHolder.imageViewAchievementPicture4.setVisibility(View.INVISIBLE);
                            break;
                        case 4:
                            if (userAchievement[4] != null) {
                                viewHolder.imageViewAchievementPicture5.setVisibility(View.VISIBLE);
                                viewHolder.imageViewAchievementPicture5.setOnClickListener(new BadgeListener(mActivity, userAchievement[4]));
                                changeBadgeContent(viewHolder.imageViewAchievementPicture5, userAchievement[4]);
                            } else viewHolder.imageViewAchievementPicture5.setVisibility(View.INVISIBLE);
                            break;
	                }
	            }
	        }
	        view = convertView;
        }
        return view;
		
	}

	/**
	 * Loads the badge image from its URL into the given view, showing the badge placeholder both
	 * while loading and when the load fails.
	 */
	private void changeBadgeContent(ImageView imageViewBadge, Achievement achievement) {
		PicassoWrapper.load(mActivity, achievement.urlImage)
				.placeholder(R.drawable.badge_placeholder)
				.error(R.drawable.badge_placeholder)
				.into(imageViewBadge);
	}

	/**
	 * Holds the achievement it was created for; each bind sets a new listener, so a recycled badge
	 * opens the achievement it currently shows.
	 */
	private class BadgeListener implements View.OnClickListener{

		private Achievement mAchievement;
		private Activity mActivity;

		public  BadgeListener(Activity activity, Achievement achievement) {
			mAchievement = achievement;
			mActivity = activity;
		}

		@Override
		public void onClick(View v) {
			// Only achievements whose type is "0" or whose achieved flag is "true" respond. The
			// literal comes first in each comparison, so null fields simply fail the test. Other
			// badges ignore the click without feedback.
			if ("0".equals(mAchievement.type) || "true".equals(mAchievement.achieved)) {
				Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "badges", mAchievement.name, "click");
				Intent achievementDetailActivityIntent = new Intent(mActivity, AchievementDetailActivity.class);
				// Passed as an Intent extra, so Achievement has to be a type putExtra accepts,
				// such as Parcelable or Serializable.
				achievementDetailActivityIntent.putExtra("achievement_detail", mAchievement);
				mActivity.startActivity(achievementDetailActivityIntent);
			}
		}
	}

    /**
     * Caches the five badge ImageViews, looked up once per inflated row and kept as the row view's
     * tag.
     */
    private static class ViewHolder {
        ImageView imageViewAchievementPicture1;
        ImageView imageViewAchievementPicture2;
        ImageView imageViewAchievementPicture3;
        ImageView imageViewAchievementPicture4;
        ImageView imageViewAchievementPicture5;
    }
}
