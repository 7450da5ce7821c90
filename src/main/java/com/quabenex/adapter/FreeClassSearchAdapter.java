/*
 * Binds search results to a list, one class card per row, in a single layout. updateClasses
 * replaces the whole list and calls notifyDataSetChanged. That override runs the file check on
 * each class's video before redrawing, so the downloaded icon reads the checked state. Tapping a
 * row hands its class to the listener.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.FreeClassCategoryDetailListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class FreeClassSearchAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private Context mContext;
	/**
	 * Starts empty and is only cleared and refilled, never reassigned, so getCount always has a
	 * list.
	 */
	private List<FreeClassInformation> mFreeClassList = new ArrayList<>();
	private Typeface mExo2SemiBold;
	private Typeface mExo2Regular;
	private SimpleDateFormat mShortDate;
	private SimpleDateFormat mFullDate;
	private FreeClassCategoryDetailListener mListener;
	/**
	 * Chooses between the plain calories text and one ending in a separator.
	 */
	private boolean mIsTablet;

	private class ViewHolder {
		ImageView freeClassImage;
		ImageView downloadedIcon;
		TextView titleText;
		TextView personalInfo;
		TextView durationText;
		TextView caloriesText;
		TextView commentsCountText;
	}

	public FreeClassSearchAdapter(Context context, FreeClassCategoryDetailListener listener) {
		mContext = context;
		mListener = listener;
		mIsTablet = context.getResources().getBoolean(R.bool.is_tablet);
		mExo2SemiBold = BTLiveApplication.Typefaces.get(context, "Exo2-SemiBold.ttf");
		mExo2Regular = BTLiveApplication.Typefaces.get(context, "Exo2-Regular.ttf");
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Locale currentLocale = context.getResources().getConfiguration().locale;
		mFullDate = new SimpleDateFormat("EEEE, dd 'de' MMMM", currentLocale);
		mShortDate = new SimpleDateFormat("dd/MM/yyyy", currentLocale);
	}
	
	@Override
	public int getCount() {
		return mFreeClassList.size();
	}

	@Override
	public int getItemViewType(int position) {
		// A single row kind, so any view tagged with a ViewHolder can be reused.
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public void notifyDataSetChanged() {
		if (mFreeClassList != null) {
			for (FreeClassInformation freeClassInformation : mFreeClassList) {
					Utilities.FileUtils.checkLocalFileAndUpdate(freeClassInformation.video, mContext);
			}
		}
		
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder mViewHolder = null;
		final FreeClassInformation item = mFreeClassList.get(position);
		// Fonts are set only when a view is first inflated; reused views keep them.
		if (convertView != null && convertView.getTag() instanceof ViewHolder) {
			mViewHolder = (ViewHolder) convertView.getTag();
		} else {
			mViewHolder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_free_class_search, parent, false);
			mViewHolder.freeClassImage = (ImageView) convertView.findViewById(R.id.free_class_image_view);
			mViewHolder.downloadedIcon = (ImageView) convertView.findViewById(R.id.rounded_button_downloaded_class_icon);
			mViewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text_view);
			mViewHolder.personalInfo = (TextView) convertView.findViewById(R.id.personal_info_text_view);
			mViewHolder.durationText = (TextView) convertView.findViewById(R.id.minutes_text_view);
			mViewHolder.caloriesText = (TextView) convertView.findViewById(R.id.calories_text_view);
			mViewHolder.commentsCountText = (TextView) convertView.findViewById(R.id.comments_count_text_view);
			mViewHolder.titleText.setTypeface(mExo2Regular);
			mViewHolder.personalInfo.setTypeface(mExo2Regular);
			mViewHolder.durationText.setTypeface(mExo2SemiBold);
			mViewHolder.caloriesText.setTypeface(mExo2Regular);
			mViewHolder.commentsCountText.setTypeface(mExo2Regular);
			convertView.setTag(mViewHolder);
		}
		// Set on each bind so a recycled row reports its current class.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClassClicked(item);
			}
		});

		String url = item.getImageUrl();
		// The thumbnail replaces the image URL unless it is null, empty or the text "null" in any
		// letter case.
		if(item.getThumbnail() != null && !item.getThumbnail().isEmpty() && !item.getThumbnail().equalsIgnoreCase("null")){
			url = item.getThumbnail();
		}
		PicassoWrapper.load(mContext, url).fit().centerCrop().placeholder(R.drawable.card_android_empty).into(mViewHolder.freeClassImage);
		
		try {
			// Parses the dd/MM/yyyy date, reformats it as a long title and upper-cases its first
			// character; on a parse failure the raw text is shown.
			String title = mFullDate.format(mShortDate.parse(item.publishedDate));
			title = title.substring(0,1).toUpperCase() + title.substring(1);
			mViewHolder.titleText.setText(title);
		} catch (ParseException e) {
			mViewHolder.titleText.setText(item.publishedDate);
		}
		
		mViewHolder.commentsCountText.setText(mContext.getResources().getQuantityString(R.plurals.comments_suffix, item.commentsCount, item.commentsCount));
		// The teacher text is shown as it is, without an honorific.
		mViewHolder.personalInfo.setText(item.teacher);
		// The duration is shown with ":00" appended, e.g. 30 becomes "30:00".
		mViewHolder.durationText.setText(item.duration + ":00");
		
		// On phones a " • " separator follows the calories, so 320 gives "320 kcal • "; tablets
		// show "320 kcal".
		if (mIsTablet) {
			mViewHolder.caloriesText.setText(item.caloriesSpent + " kcal");
		} else {
			mViewHolder.caloriesText.setText(item.caloriesSpent + " kcal" + " \u2022 ");
		}
		
		// Set both ways so a recycled row never keeps an earlier class's icon.
		if (item.video.isLocal) {
			mViewHolder.downloadedIcon.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.downloadedIcon.setVisibility(View.GONE);
		}
		
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClassClicked(item);
			}
		});
		return convertView;
	}
	
	/**
	 * Replaces all rows; the list is cleared before addAll, so a null argument throws with the
	 * list already empty.
	 */
	public void updateClasses(List<FreeClassInformation> mFreeClasses) {
		mFreeClassList.clear();
		mFreeClassList.addAll(mFreeClasses);
		notifyDataSetChanged();
	}
}
