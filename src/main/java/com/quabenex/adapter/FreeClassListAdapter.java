/*
 * Binds a paged list of free classes to a list view, drawing the first class as a header card and
 * every later class as a plain card. The header card adds a cover banner, labels that depend on
 * whether that class was published today, an optional teacher bio link and a "no more classes"
 * notice. Both card kinds share view lookup, fonts and content filling through BaseViewHolder, so
 * getView only adds the header's extra parts. updateClasses changes the list in place and then
 * calls notifyDataSetChanged. That override first runs the file check on each class's video, then
 * redraws. A tap on any row hands that row's class to the listener.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.PaginatedClasses;
import com.quabenex.entity.Presenter;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.FreeClassCategoryDetailListener;
import com.quabenex.legacy.ui.TeacherBioActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class FreeClassListAdapter extends BaseAdapter {
	/**
	 * Row kinds returned by getItemViewType: only position 0 is HEADER.
	 */
	private static final int HEADER = 0;
	private static final int CLASS_ITEM = 1;
	
	private LayoutInflater mInflater;
	private Context mContext;
	private List<FreeClassInformation> mFreeClassList;
	/**
	 * When non-null, the header shows the teacher bio link, and cards show the activity name
	 * instead of a teacher name.
	 */
	private Presenter mPresenter;
	private Typeface mExo2SemiBoldItalic;
	private Typeface mExo2SemiBold;
	private Typeface mExo2Regular;
	/**
	 * mShortDate parses publishedDate text in dd/MM/yyyy form, and mFullDate turns the parsed date
	 * into a long weekday and month title in the device locale.
	 */
	private SimpleDateFormat mShortDate;
	private SimpleDateFormat mFullDate;
	private final FreeClassCategoryDetailListener mListener;
	/**
	 * Image URL for the header banner only; it stays the same whatever classes are in the list.
	 */
	private String mCoverUrl;
	
	public FreeClassListAdapter(Context context, FreeClassCategoryDetailListener listener, PaginatedClasses paginatedClasses, String coverUrl, Presenter presenter) {
		mContext = context;
		mListener = listener;
		mPresenter = presenter;
		// A null page is swapped for an empty one, so the next line never dereferences null.
		paginatedClasses = paginatedClasses != null ? paginatedClasses : new PaginatedClasses();
		mFreeClassList = paginatedClasses.getFreeClassList();
		mCoverUrl = coverUrl;
		
		mExo2SemiBoldItalic = BTLiveApplication.Typefaces.get(context, "Exo2-SemiBoldItalic.ttf");
		mExo2SemiBold = BTLiveApplication.Typefaces.get(context, "Exo2-SemiBold.ttf");
		mExo2Regular = BTLiveApplication.Typefaces.get(context, "Exo2-Regular.ttf");
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		Locale currentLocale = context.getResources().getConfiguration().locale;
		// The literal 'de' stays fixed; only weekday and month names follow the locale.
		mFullDate = new SimpleDateFormat("EEEE, dd 'de' MMMM", currentLocale);
		mShortDate = new SimpleDateFormat("dd/MM/yyyy", currentLocale);
	}

	@Override
	public int getCount() {
		// The header is not an extra row: position 0 is itself the first class, so the count
		// equals the list size.
		return mFreeClassList.size();
	}

	@Override
	public Object getItem(int position) {
		// No item object or stable id is exposed; a row's class reaches callers only through the
		// click listener.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	@Override
	public void notifyDataSetChanged() {
		// Videos are checked before the base notification, so rows redrawn afterwards read
		// video.isLocal as updated by that check.
		if (mFreeClassList != null) {
			for (FreeClassInformation freeClassInformation : mFreeClassList) {
					Utilities.FileUtils.checkLocalFileAndUpdate(freeClassInformation.video, mContext);
			}
		}
		
		super.notifyDataSetChanged();
	}
	
	@Override
	public int getItemViewType(int position) {
		return position == 0 ? HEADER : CLASS_ITEM;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		HeaderViewHolder mHeaderViewHolder = null;
		FreeClassViewHolder mFreeClassViewHolder = null;
		
		// Both branches draw this same class, so the header card also shows the newest entry's
		// content.
		final FreeClassInformation item = mFreeClassList.get(position);
		String url = item.getImageUrl();
		switch (getItemViewType(position)) {
		case HEADER:
			// getViewTypeCount is not overridden, so a recycled view may come from the other
			// layout; the tag's holder type decides between reuse and inflation.
			if (convertView != null
					&& convertView.getTag() instanceof HeaderViewHolder) {
				mHeaderViewHolder = (HeaderViewHolder) convertView.getTag();
			} else {
				mHeaderViewHolder = new HeaderViewHolder();
				convertView = mInflater.inflate(R.layout.item_free_class_category_detail_today_class, parent, false);
				
				// Shared views are looked up first, then the header-only views, and fonts are
				// applied only when the view is first created.
				commomViewSetupUi(convertView, mHeaderViewHolder);
				mHeaderViewHolder.teacherBioLayout = (LinearLayout) convertView.findViewById(R.id.see_teacher_bio_layout);
				mHeaderViewHolder.teacherBioText = (TextView) convertView.findViewById(R.id.see_teacher_bio_text);
				mHeaderViewHolder.bannerImage = (ImageView) convertView.findViewById(R.id.free_class_banner_view);
				mHeaderViewHolder.todayClassStatic = (TextView) convertView.findViewById(R.id.free_class_today_class_static);
				mHeaderViewHolder.olderClassesStatic = (TextView) convertView.findViewById(R.id.free_class_older_classes_static);
				mHeaderViewHolder.noMoreClasses = (LinearLayout) convertView.findViewById(R.id.free_class_no_more_classes);
				mHeaderViewHolder.noMoreClassesText = (TextView) convertView.findViewById(R.id.free_class_no_more_classes_text);
				commonViewSetupFonts(mHeaderViewHolder);
				mHeaderViewHolder.todayClassStatic.setTypeface(mExo2SemiBoldItalic);
				mHeaderViewHolder.olderClassesStatic.setTypeface(mExo2SemiBoldItalic);
				mHeaderViewHolder.teacherBioText.setTypeface(mExo2SemiBoldItalic);
				mHeaderViewHolder.noMoreClassesText.setTypeface(mExo2Regular);
				
				convertView.setTag(mHeaderViewHolder);
			}
			
			// Today's date is formatted in the same dd/MM/yyyy pattern as publishedDate. A plain
			// string match then picks "today" labels; any mismatch picks "last class" and
			// "previous classes".
			SimpleDateFormat simpleDate =  new SimpleDateFormat("dd/MM/yyyy", new Locale( "en" ));
			String strDt = simpleDate.format(new Date());
			if(strDt.equals(item.publishedDate)){
				mHeaderViewHolder.todayClassStatic.setText(mContext.getString(R.string.free_class_today_class));
				mHeaderViewHolder.olderClassesStatic.setText(mContext.getString(R.string.free_class_older_classes));
			}else{
				mHeaderViewHolder.todayClassStatic.setText(mContext.getString(R.string.free_class_last_class));
				mHeaderViewHolder.olderClassesStatic.setText(mContext.getString(R.string.free_class_previous_classes));
			}
			
			// With fewer than two classes the header is the only card, so the "no more
			// classes" notice is shown. This and the labels above run on every bind, so a
			// reused header follows the current list and date.
			if(mFreeClassList != null && mFreeClassList.size() < 2){
				mHeaderViewHolder.noMoreClasses.setVisibility(View.VISIBLE);
			}else{
				mHeaderViewHolder.noMoreClasses.setVisibility(View.GONE);
			}
			
			// The thumbnail replaces the image URL unless it is null, empty or the text "null" in
			// any letter case.
			if(item.getThumbnail() != null && !item.getThumbnail().isEmpty() && !item.getThumbnail().equalsIgnoreCase("null")){
				url = item.getThumbnail();
			}
			fillInCommonContent(mHeaderViewHolder, item, url, R.drawable.t_card_empty);
			
			PicassoWrapper.load(mContext, mCoverUrl).placeholder(R.drawable.android_details_empty).into(mHeaderViewHolder.bannerImage);
			// The bio link is shown, and its listener is set again, on every bind, and it passes
			// mPresenter to TeacherBioActivity as an extra.
			if (mPresenter != null) {
				mHeaderViewHolder.teacherBioLayout.setVisibility(View.VISIBLE);
				mHeaderViewHolder.teacherBioLayout.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mContext, TeacherBioActivity.class);
						intent.putExtra("class_teacher_information", mPresenter);
						mContext.startActivity(intent);
					}
				});
			} else {
				// Hidden explicitly so a recycled header does not keep a link shown for an earlier
				// presenter.
				mHeaderViewHolder.teacherBioLayout.setVisibility(View.GONE);
			}
			break;

		case CLASS_ITEM:
			if (convertView != null && convertView.getTag() instanceof FreeClassViewHolder) {
				mFreeClassViewHolder = (FreeClassViewHolder) convertView.getTag();
			} else {
				mFreeClassViewHolder = new FreeClassViewHolder();
				convertView = mInflater.inflate(R.layout.item_free_class_category_detail_older_class, parent, false);
				commomViewSetupUi(convertView, mFreeClassViewHolder);
				commonViewSetupFonts(mFreeClassViewHolder);
				convertView.setTag(mFreeClassViewHolder);
			}
			
			// The same thumbnail rule as the header applies here, and the older-class placeholder
			// is used.
			if(item.getThumbnail() != null && !item.getThumbnail().isEmpty() && !item.getThumbnail().equalsIgnoreCase("null")){
				url = item.getThumbnail();
			}
			fillInCommonContent(mFreeClassViewHolder, item, url, R.drawable.card_android_empty);
			break;
		}

		// The listener is replaced on every bind so a recycled row reports its current class, not
		// the one it was created for.
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mListener.onClassClicked(item);
			}
		});
		return convertView;
	}
	
	/**
	 * Fills the views common to both card kinds; it expects the holder to have passed through
	 * commomViewSetupUi.
	 */
	private void fillInCommonContent(BaseViewHolder mViewHolder, FreeClassInformation item, String url, int placeHolder){
		PicassoWrapper.load(mContext, url).fit().centerCrop().placeholder(placeHolder).into(mViewHolder.freeClassImage);
		try {
			// Parses the short date, formats it as a long title and upper-cases its first
			// character; unparseable text is shown as it is.
			String title = mFullDate.format(mShortDate.parse(item.publishedDate));
			title = title.substring(0,1).toUpperCase() + title.substring(1);
			mViewHolder.titleText.setText(title);
		} catch (ParseException e) {
			mViewHolder.titleText.setText(item.publishedDate);
		}
		// Without a presenter, the honorific and short name come from the class's own presenter;
		// if that is missing, it falls back to honorific code 0 plus the class's teacher text.
		if (mPresenter == null) {
			if (item.presenter != null) {
				mViewHolder.personalInfo.setText(Utilities.getTeacherHonorificFromCode(mContext, item.presenter.getHonorific()) + " " +  item.presenter.getShortName());
			} else {
				int CODE_PROF_ABBREV = 0;
				mViewHolder.personalInfo.setText(Utilities.getTeacherHonorificFromCode(mContext, CODE_PROF_ABBREV) + " " + item.teacher);
			}
		} else {
			mViewHolder.personalInfo.setText(item.activityName);
		}
		// The duration is shown with ":00" appended, so 45 becomes "45:00".
		mViewHolder.durationText.setText(item.duration + ":00");
		
		// Layouts with their own comments view get two separate texts; otherwise calories and
		// comments share one line, e.g. 320 and 12 give "320 <burn label> • <plural text for 12>".
		if(mViewHolder.commentsCountText != null){
			mViewHolder.caloriesCommentsCountText.setText(item.caloriesSpent + " " + mContext.getString(R.string.burn_label));
			mViewHolder.commentsCountText.setText(mContext.getResources().getQuantityString(R.plurals.comments_suffix, item.commentsCount, item.commentsCount));
			
		}else{
			mViewHolder.caloriesCommentsCountText.setText(item.caloriesSpent + " " + mContext.getString(R.string.burn_label) + " " + "\u2022" + " " + mContext.getResources().getQuantityString(R.plurals.comments_suffix, item.commentsCount, item.commentsCount));
		}
		
		// Set both ways so a recycled row never keeps the icon of an earlier class.
		if (item.video.isLocal) {
			mViewHolder.downloadedIcon.setVisibility(View.VISIBLE);
		} else {
			mViewHolder.downloadedIcon.setVisibility(View.GONE);
		}
	}
	
	/**
	 * commentsCountText stays null when the inflated layout lacks that id, and later null checks
	 * branch on it.
	 */
	private static void commomViewSetupUi(View convertView, BaseViewHolder viewHolder){
		viewHolder.downloadedIcon = (ImageView) convertView.findViewById(R.id.rounded_button_downloaded_class_icon);
		viewHolder.freeClassImage = (ImageView) convertView.findViewById(R.id.free_class_image_view);
		viewHolder.titleText = (TextView) convertView.findViewById(R.id.title_text_view);
		viewHolder.personalInfo = (TextView) convertView.findViewById(R.id.personal_info_text_view);
		viewHolder.durationText = (TextView) convertView.findViewById(R.id.minutes_text_view);
		viewHolder.caloriesCommentsCountText = (TextView) convertView.findViewById(R.id.calories_comments_count_text_view);
		viewHolder.commentsCountText = (TextView) convertView.findViewById(R.id.comments_count_text_view);
	}

	private void commonViewSetupFonts(BaseViewHolder viewHolder){
		viewHolder.titleText.setTypeface(mExo2Regular);
		viewHolder.personalInfo.setTypeface(mExo2SemiBold);
		viewHolder.durationText.setTypeface(mExo2SemiBold);
		viewHolder.caloriesCommentsCountText.setTypeface(mExo2Regular);
		if(viewHolder.commentsCountText != null){
			viewHolder.commentsCountText.setTypeface(mExo2Regular);
		}
	}
	
	/**
	 * A null page counts as empty. clearList true replaces the rows; false appends them, so 10
	 * rows plus a page of 10 gives 20.
	 */
	public void updateClasses(PaginatedClasses paginatedClass, boolean clearList) {
		paginatedClass = paginatedClass != null ? paginatedClass
				: new PaginatedClasses();

		if (clearList) {
			mFreeClassList.clear();
		}

		mFreeClassList.addAll(paginatedClass.getFreeClassList());
		notifyDataSetChanged();
	}

	/**
	 * Adds the header-only views to the shared set.
	 */
	private class HeaderViewHolder extends BaseViewHolder{
		TextView todayClassStatic, olderClassesStatic, teacherBioText, noMoreClassesText;
		ImageView bannerImage;
		LinearLayout teacherBioLayout, noMoreClasses;
	}
	
	/**
	 * Adds nothing, but its own type lets the tag check tell a class card from a header.
	 */
	private class FreeClassViewHolder extends BaseViewHolder{}
	
	private class BaseViewHolder{
		ImageView freeClassImage, downloadedIcon;
		TextView titleText, personalInfo, durationText, caloriesCommentsCountText, commentsCountText;
	}
}
