/*
 * Feeds an ExpandableListView for a class detail screen. Group 0 is a header with the class image,
 * presenter info, statistics and action buttons. Groups 1 to n are top-level commentaries, each
 * with its revealed replies as children, and the last group is a row that asks for older
 * commentaries. The constructor and the update and insert methods change the commentary list, call
 * notifyDataSetChanged and then expand every group. The last bound header and more-row holders
 * stay in fields, so the public update methods can change those rows in place. Clicks go to
 * FreeClassDetailAdapterListener with zero-based commentary indexes and commentary dates.
 */
package com.quabenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Commentary;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.PaginatedCommentary;
import com.quabenex.entity.UserCommentary;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveSession;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.FreeClassDetailAdapterListener;

import java.util.Date;
import java.util.List;

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

public class FreeClassDetailAdapter extends BaseExpandableListAdapter {

    /**
     * Values returned by getGroupType. They must stay between 0 and getGroupTypeCount() - 1 so the
     * list can keep a separate pool of recycled views for each type.
     */
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_COMMENTARY = 1;
    private static final int TYPE_MORE = 2;

    /**
     * Separator placed between the commentary label and the number in the header count text, so a
     * count of 12 reads as label, separator, 12.
     */
    private static final Character SPECIAL_CHAR = 0x2022;

    private Context mContext;
    private ExpandableListView mListView;

    private LayoutInflater mInflater;

    private FreeClassDetailAdapterListener mListener;

    private List<Commentary> mCommentaryList;
    private FreeClassInformation mFreeClassInformation;
    private FreeClassInformation.ClassStatistics mClassStatistics;

    /**
     * Circular profile placeholder built once in the constructor. It is reused as both the
     * placeholder and the error image for every commentary avatar.
     */
    private Drawable mPlaceholder;
    /**
     * Text stored by updateAddCommentaryText, so that rebinding the header restores it instead of
     * leaving the loading text.
     */
    private String mAddCommentaryText;

    /**
     * Holders of the most recently bound header and more rows. Public update methods write through
     * them and do nothing while they are null, that is, before the row has been bound once.
     */
    private HeaderViewHolder mHeaderViewHolder;
    private MoreViewHolder mMoreViewHolder;

    private Typeface mExo2SemiBoldItalic;
    private Typeface mExo2SemiBold;
    private Typeface mExo2Regular;

    /**
     * mIsTablet switches the header and reply footer styling. mIsConnected is read once in the
     * constructor and gates the download, favorite and add commentary clicks for the whole life of
     * the adapter.
     */
    private boolean mIsTablet;
    private boolean mIsConnected;

    /**
     * mHasMore shows the more-row button and mQuantity is the last positive commentary count.
     * mOlderThan is the date of the last bound top-level commentary and is sent as the paging
     * cursor. mIsDownloaded blocks further download clicks.
     */
    private boolean mHasMore;
    private int mQuantity = 0;
    private Long mOlderThan = Long.valueOf(0);
    private boolean mIsDownloaded = false;

    public FreeClassDetailAdapter(Context context, ExpandableListView listView, FreeClassDetailAdapterListener listener,
                                  PaginatedCommentary paginatedCommentary, FreeClassInformation freeClassInformation,
                                  FreeClassInformation.ClassStatistics classStatistics) {
        // mContext has to be assigned before updateCount below, which reads a string resource
        // through it.
        mContext = context;
        mListView = listView;
        mListener = listener;

        // A null page is treated as an empty one, so the list and the flags taken from it are
        // never null here.
        paginatedCommentary = paginatedCommentary != null ? paginatedCommentary : new PaginatedCommentary();

        mCommentaryList = paginatedCommentary.getCommentaryList();
        mHasMore = paginatedCommentary.hasMore();
        // No header has been bound yet, so this only stores the count, and only when it is
        // positive.
        updateCount(paginatedCommentary.getQuantity());

        mFreeClassInformation = freeClassInformation == null ? null : freeClassInformation;
        mClassStatistics = classStatistics == null ? null : classStatistics;

        mPlaceholder = getCircularAvatar();

        // Read from a boolean resource, so its value follows the device configuration the
        // resources resolve for.
        mIsTablet = context.getResources().getBoolean(R.bool.is_tablet);
        mIsConnected = Utilities.NetworkUtils.isConnectionAvailable(mContext);

        mExo2SemiBoldItalic = BTLiveApplication.Typefaces.get(context, "Exo2-SemiBoldItalic.ttf");
        mExo2SemiBold = BTLiveApplication.Typefaces.get(context, "Exo2-SemiBold.ttf");
        mExo2Regular = BTLiveApplication.Typefaces.get(context, "Exo2-Regular.ttf");

        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Adds a header and a more row around the commentaries. With 3 commentaries this returns 5,
     * and with none it still returns 2.
     */
    @Override
    public int getGroupCount() {
        return mCommentaryList.size() + 2;
    }

    @Override
    public int getGroupTypeCount() {
        return 3;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // With 3 commentaries, position 0 is TYPE_HEADER, positions 1 to 3 are TYPE_COMMENTARY and
        // position 4, which is size + 1, is TYPE_MORE.
        return groupPosition == 0 ? TYPE_HEADER :
                groupPosition == mCommentaryList.size() + 1 ? TYPE_MORE : TYPE_COMMENTARY;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // The header and more rows carry no commentary, so only positions 1 to n map to list index
        // position minus one.
        return (groupPosition == 0 || groupPosition == mCommentaryList.size() + 1) ? null : mCommentaryList.get(groupPosition - 1);
    }

    /**
     * Every group and child id is 0 and hasStableIds returns false, so ids carry no row identity.
     */
    @Override
    public long getGroupId(int position) {
        return 0;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        switch (getGroupType(groupPosition)) {
            case TYPE_HEADER:
                // A recycled view is reused only when its tag is a HeaderViewHolder. Otherwise the
                // header layout is inflated and its views are looked up, wired and styled once.
                if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
                    mHeaderViewHolder = new HeaderViewHolder();

                    convertView = mInflater.inflate(R.layout.item_free_class_header, parent, false);

                    mHeaderViewHolder.freeClassImage = (ImageView) convertView.findViewById(R.id.free_class_image_view);

                    mHeaderViewHolder.freeClassDate = (TextView) convertView.findViewById(R.id.date_text_view);
                    mHeaderViewHolder.personalInfo = (TextView) convertView.findViewById(R.id.personal_info_text_view);

                    mHeaderViewHolder.downloadButton = (RelativeLayout) convertView.findViewById(R.id.download_relative_layout);
                    mHeaderViewHolder.downloadButtonIcon = (ImageView) convertView.findViewById(R.id.download_icon);
                    mHeaderViewHolder.favoriteButton = (RelativeLayout) convertView.findViewById(R.id.favorite_relative_layout);
                    mHeaderViewHolder.favoriteButtonIcon = (ImageView) convertView.findViewById(R.id.favorite_icon_image_view);

                    mHeaderViewHolder.durationText = (TextView) convertView.findViewById(R.id.minutes_text_view);
                    mHeaderViewHolder.durationDescription = (TextView) convertView.findViewById(R.id.minutes_desc_text_view);
                    mHeaderViewHolder.caloriesText = (TextView) convertView.findViewById(R.id.calories_text_view);
                    mHeaderViewHolder.caloriesDescription = (TextView) convertView.findViewById(R.id.calories_desc_text_view);
                    mHeaderViewHolder.viewCountText = (TextView) convertView.findViewById(R.id.views_text_view);
                    mHeaderViewHolder.viewCountDescription = (TextView) convertView.findViewById(R.id.views_desc_text_view);

                    mHeaderViewHolder.opinionText = (TextView) convertView.findViewById(R.id.opinion_text_view);

                    mHeaderViewHolder.easyPercentage = (TextView) convertView.findViewById(R.id.easy_text_view);
                    mHeaderViewHolder.easyPercentageDescription = (TextView) convertView.findViewById(R.id.easy_desc_text_view);
                    mHeaderViewHolder.mediumPercentage = (TextView) convertView.findViewById(R.id.medium_text_view);
                    mHeaderViewHolder.mediumPercentageDescription = (TextView) convertView.findViewById(R.id.medium_desc_text_view);
                    mHeaderViewHolder.hardPercentage = (TextView) convertView.findViewById(R.id.hard_text_view);
                    mHeaderViewHolder.hardPercentageDescription = (TextView) convertView.findViewById(R.id.hard_desc_text_view);

                    mHeaderViewHolder.commentaryCount = (TextView) convertView.findViewById(R.id.commentary_count_text_view);
                    mHeaderViewHolder.addCommentaryText = (TextView) convertView.findViewById(R.id.add_commentary_text_view);
                    mHeaderViewHolder.addCommentaryButton = (RelativeLayout) convertView.findViewById(R.id.add_commentary_relative_layout);

                    mHeaderViewHolder.footerWithCommentary = convertView.findViewById(R.id.footer_view_with_commentary);
                    mHeaderViewHolder.footerWithoutCommentary = convertView.findViewById(R.id.footer_view_without_commentary);
                    mHeaderViewHolder.addCommentaryRippleView = convertView.findViewById(R.id.add_commentary_ripple_view);
                    mHeaderViewHolder.addCommentaryRippleTopView = convertView.findViewById(R.id.add_commentary_ripple_top_view);

                    // The download click reaches the listener only when a listener is set, the
                    // device was connected at construction and the class is not already
                    // downloaded.
                    mHeaderViewHolder.downloadButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ((mListener != null) && mIsConnected && !mIsDownloaded) {
                                        mListener.onDownloadClick();
                                    }
                                }
                            });

                    mHeaderViewHolder.favoriteButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // The icon is swapped to the opposite of the stored isFavorite
                                    // flag right away. The flag itself is not changed here, so a
                                    // later header bind shows whatever the flag then holds.
                                    mHeaderViewHolder.favoriteButtonIcon.setImageDrawable(ContextCompat.getDrawable(mContext,
                                            mFreeClassInformation.isFavorite ? R.drawable.ic_star_faixa : R.drawable.ic_star_full));
                                    if (mListener != null && mIsConnected) {
                                        mListener.onFavoriteClick();
                                    }
                                }
                            });

                    mHeaderViewHolder.addCommentaryButton.setOnClickListener(
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if ((mListener != null) && mIsConnected) {
                                        mListener.onAddCommentaryClick();
                                    }
                                }
                            });

                    // Typefaces are set only at inflation; a recycled header keeps the ones
                    // applied here.
                    mHeaderViewHolder.freeClassDate.setTypeface(mExo2Regular);
                    mHeaderViewHolder.personalInfo.setTypeface(mExo2Regular);
                    mHeaderViewHolder.durationText.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.durationDescription.setTypeface(mExo2Regular);
                    mHeaderViewHolder.caloriesText.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.caloriesDescription.setTypeface(mExo2Regular);
                    mHeaderViewHolder.viewCountText.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.viewCountDescription.setTypeface(mExo2Regular);
                    mHeaderViewHolder.opinionText.setTypeface(mExo2SemiBoldItalic);
                    mHeaderViewHolder.easyPercentage.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.easyPercentageDescription.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.mediumPercentage.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.mediumPercentageDescription.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.hardPercentage.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.hardPercentageDescription.setTypeface(mExo2SemiBold);
                    mHeaderViewHolder.commentaryCount.setTypeface(mExo2SemiBoldItalic);
                    mHeaderViewHolder.addCommentaryText.setTypeface(mExo2Regular);

                    convertView.setTag(mHeaderViewHolder);
                } else {
                    mHeaderViewHolder = (HeaderViewHolder) convertView.getTag();
                }

                // Starts as the loading text. Further down, mAddCommentaryText overrides it once
                // updateAddCommentaryText has been called.
                mHeaderViewHolder.addCommentaryText.setText(mContext.getString(R.string.loading));

                // Reapplies the stored downloaded state to the holder just bound. On the first
                // bind this is also the point where setDownloadButton can take effect.
                setDownloadButton(View.VISIBLE, mIsDownloaded);

                // With commentaries, the footer that joins the header to the list is shown. On
                // tablets the add button then takes the top-rounded background with bottom padding
                // and the top ripple. With no commentaries it takes the full background and no
                // padding. Both tablet branches hide footerWithoutCommentary.
                if (mCommentaryList.size() > 0) {
                    mHeaderViewHolder.footerWithoutCommentary.setVisibility(View.GONE);
                    mHeaderViewHolder.footerWithCommentary.setVisibility(View.VISIBLE);

                    if (mIsTablet) {
                        mHeaderViewHolder.addCommentaryButton.setBackground(ContextCompat.getDrawable(mContext,
                                R.drawable.list_item_top_background_shape));
                        mHeaderViewHolder.addCommentaryButton.setPadding(0, 0, 0, mContext.getResources().getDimensionPixelSize(R.dimen.button_padding));
                        mHeaderViewHolder.addCommentaryRippleView.setVisibility(View.GONE);
                        mHeaderViewHolder.addCommentaryRippleTopView.setVisibility(View.VISIBLE);
                        mHeaderViewHolder.footerWithoutCommentary.setVisibility(View.GONE);
                    }
                } else {
                    mHeaderViewHolder.footerWithCommentary.setVisibility(View.GONE);
                    mHeaderViewHolder.footerWithoutCommentary.setVisibility(View.VISIBLE);

                    if (mIsTablet) {
                        mHeaderViewHolder.addCommentaryButton.setBackground(ContextCompat.getDrawable(mContext,
                                R.drawable.home_item_background_shape));
                        mHeaderViewHolder.addCommentaryButton.setPadding(0, 0, 0, 0);
                        mHeaderViewHolder.addCommentaryRippleView.setVisibility(View.VISIBLE);
                        mHeaderViewHolder.addCommentaryRippleTopView.setVisibility(View.GONE);
                        mHeaderViewHolder.footerWithoutCommentary.setVisibility(View.GONE);
                    }
                }

                // Without class information, the image, date, presenter and duration fields keep
                // what the inflated or previously bound header holds.
                if (mFreeClassInformation != null) {

                    // The cover replaces detailImageUrl unless it is null, empty or the literal
                    // text null in any letter case.
                    String url = mFreeClassInformation.detailImageUrl;

                    String cover = mFreeClassInformation.getCover();
                    if (cover != null && !cover.isEmpty() && !cover.equalsIgnoreCase("null")) {
                        url = mFreeClassInformation.getCover();
                    }

                    PicassoWrapper.load(mContext, url)
                            .fit().centerCrop()
                            .placeholder(R.drawable.android_details_empty)
                            .into(mHeaderViewHolder.freeClassImage);

                    mHeaderViewHolder.favoriteButtonIcon.setImageDrawable(ContextCompat.getDrawable(mContext,
                            mFreeClassInformation.isFavorite ? R.drawable.ic_star_full : R.drawable.ic_star_faixa));

                    // publishDateTicksMobile must hold a decimal long. Long.parseLong throws
                    // NumberFormatException for anything else, including null.
                    mHeaderViewHolder.freeClassDate.setText(MyDateUtils.freeClassDetailDateFormat(
                            Long.parseLong(mFreeClassInformation.publishDateTicksMobile),
                            mContext.getString(R.string.rest_time_of)));

                    // Builds the presenter text. It is the honorific plus the teacher name when a
                    // presenter exists, otherwise the teacher name followed by a space. A blank
                    // teacher leaves it empty.
                    String personalInfo = "";
                    if (mFreeClassInformation.teacher != null && !mFreeClassInformation.teacher.trim().isEmpty()) {
                        if (mFreeClassInformation.presenter != null) {
                            personalInfo = Utilities.getTeacherHonorificFromCode(mContext,
                                    mFreeClassInformation.presenter.getHonorific())
                                    + " " + mFreeClassInformation.teacher;
                        } else {
                            personalInfo = mFreeClassInformation.teacher.concat(" ");
                        }

                        // The session flag makes the analytics event go out once, and clearing it
                        // keeps later header rebinds from sending again. The event is sent only
                        // when the context is an Activity, but the flag is cleared either way.
                        if (BTLiveSession.getInstance().isSendAnalyticsTeacherName) {
                            String className = mFreeClassInformation.activityName;
                            if (mContext instanceof Activity) {
                                Activity activity = (Activity) mContext;
                                Utilities.GAUtils.sendAnalyticsDataEvent(activity, "collective classes - " + className,
                                        className, "click", Utilities.GAUtils.getCustomMetricsMap(8,
                                                mFreeClassInformation.teacher));
                            }
                            BTLiveSession.getInstance().isSendAnalyticsTeacherName = false;
                        }
                    }

                    // cref goes on a new line. When it starts with a digit it gets the label, so
                    // 12345 becomes label 12345; otherwise it is appended as is. With no teacher,
                    // the text begins with that newline.
                    if (mFreeClassInformation.cref != null && !mFreeClassInformation.cref.trim().isEmpty()) {
                        if (mFreeClassInformation.cref.matches("[0-9].*")) {
                            personalInfo = personalInfo
                                    .concat("\n")
                                    .concat(mContext.getString(R.string.teacher_cref_label))
                                    .concat(" ")
                                    .concat(mFreeClassInformation.cref);
                        } else {
                            personalInfo = personalInfo
                                    .concat("\n")
                                    .concat(mFreeClassInformation.cref);
                        }
                    }

                    mHeaderViewHolder.personalInfo.setText(personalInfo);
                    mHeaderViewHolder.durationText.setText(String.valueOf(mFreeClassInformation.duration));
                    mHeaderViewHolder.caloriesText.setText(mFreeClassInformation.caloriesSpent);
                }

                // Each opinion percentage is shown with a trailing percent sign, so 40 becomes
                // 40%.
                if (mClassStatistics != null) {
                    mHeaderViewHolder.viewCountText.setText(String.valueOf(mClassStatistics.activityViewsCount));

                    mHeaderViewHolder.easyPercentage.setText(String.valueOf(mClassStatistics.opinionEasyPercentage).concat("%"));
                    mHeaderViewHolder.mediumPercentage.setText(String.valueOf(mClassStatistics.opinionMediumPercentage).concat("%"));
                    mHeaderViewHolder.hardPercentage.setText(String.valueOf(mClassStatistics.opinionHardPercentage).concat("%"));
                }

                if (mAddCommentaryText != null) {
                    mHeaderViewHolder.addCommentaryText.setText(mAddCommentaryText);
                }

                // Writes the stored count into the header just bound. When mQuantity is still 0,
                // updateCount ignores it and the count text stays as it was.
                updateCount(mQuantity);

                break;
            case TYPE_MORE:

                // Same reuse rule as the header: a recycled view is kept only when its tag is a
                // MoreViewHolder.
                if (convertView == null || !(convertView.getTag() instanceof MoreViewHolder)) {
                    mMoreViewHolder = new MoreViewHolder();
                    convertView = mInflater.inflate(R.layout.item_free_class_more_commentaries, parent, false);

                    mMoreViewHolder.seeMoreText = (TextView) convertView.findViewById(R.id.see_more_text_view);
                    mMoreViewHolder.seeMoreButton = (RelativeLayout) convertView.findViewById(R.id.see_more_relative_layout);

                    convertView.setTag(mMoreViewHolder);
                } else {
                    mMoreViewHolder = (MoreViewHolder) convertView.getTag();
                }

                // The button is hidden rather than the row removed, so the more row remains the
                // last group even when no further page exists.
                if (mHasMore) {
                    mMoreViewHolder.seeMoreButton.setVisibility(View.VISIBLE);
                } else {
                    mMoreViewHolder.seeMoreButton.setVisibility(View.GONE);
                }

                // The listener is reattached on every bind and reads mOlderThan at click time. It
                // therefore sends the date of the last commentary bound before the click.
                mMoreViewHolder.seeMoreButton.setOnClickListener(
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (mListener != null) {
                                    mListener.onSeeMoreClick(mOlderThan);
                                }
                            }
                        });

                break;
            case TYPE_COMMENTARY:
                // Top-level commentaries use the shared row builder with isReply false. The child
                // position 0 is not used on that path.
                convertView = commonSetupCommentView(groupPosition, 0, convertView, parent, false);
                break;
        }


        return convertView;
    }

    /**
     * The new commentary goes to the top and the count grows by one. expandAllGroups runs after
     * notifyDataSetChanged so that the new group is counted and expanded.
     */
    public void insertCommentary(Commentary commentary) {
        mCommentaryList.add(0, commentary);
        updateCount(mQuantity + 1);
        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * Finds the parent by exact date match, taking the first match. The reply is prepended to both
     * the full and the revealed reply lists so it shows at once. The count grows by one even when
     * no parent matches.
     */
    public void insertCommentaryReply(Commentary result, Long date) {
        Commentary parentCommentary = null;

        for (Commentary temp : mCommentaryList) {
            if (temp.getDate().equals(date)) {
                parentCommentary = temp;
                break;
            }
        }

        if (parentCommentary != null) {
            parentCommentary.getReplies().add(0, result);
            parentCommentary.getPaginatedReplies().add(0, result);
        }

        updateCount(mQuantity + 1);
        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * Quantities of 0 or below are ignored, leaving the previous count and text in place. A
     * quantity of 5 gives label, separator, 5, written only when a header holder exists.
     */
    private void updateCount(int quantity) {
        if (quantity > 0) {
            mQuantity = quantity;
            String commentaryCount = mContext.getString(R.string.commentary_count) + " " + SPECIAL_CHAR + " " + String.valueOf(mQuantity);
            if (mHeaderViewHolder != null && mHeaderViewHolder.commentaryCount != null) {
                mHeaderViewHolder.commentaryCount.setText(commentaryCount);
            }
        }
    }

    /**
     * Decodes the profile thumbnail resource and crops it into a circle through Utilities.
     */
    private Drawable getCircularAvatar() {
        Bitmap placeholderImgBitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bg_thumb_profile);
        placeholderImgBitmap = Utilities.getCircularBitmap(placeholderImgBitmap);
        return new BitmapDrawable(mContext.getResources(), placeholderImgBitmap);
    }

    /**
     * Until a header has been bound this does nothing, and isDownloaded is not stored either. Each
     * header bind calls it again with the stored state.
     */
    public void setDownloadButton(int visibility, boolean isDownloaded) {
        if (mHeaderViewHolder != null && mHeaderViewHolder.downloadButtonIcon != null) {
            mIsDownloaded = isDownloaded;
            mHeaderViewHolder.downloadButton.setVisibility(visibility);
            mHeaderViewHolder.downloadButtonIcon.setImageResource(
                    mIsDownloaded ? R.drawable.ic_nav_download_full : R.drawable.ic_nav_download);
        }
    }

    /**
     * clearList true replaces the shown commentaries with the page, and false appends the page
     * after them. mHasMore always takes the new page's value, while the count changes only for a
     * positive quantity.
     */
    public void updateCommentaries(PaginatedCommentary paginatedCommentary, boolean clearList) {
        paginatedCommentary = paginatedCommentary != null ? paginatedCommentary : new PaginatedCommentary();

        mHasMore = paginatedCommentary.hasMore();
        updateCount(paginatedCommentary.getQuantity());

        if (clearList) {
            mCommentaryList.clear();
        }
        mCommentaryList.addAll(paginatedCommentary.getCommentaryList());

        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * Replaces the statistics. The header texts change on the rebind that notifyDataSetChanged
     * triggers.
     */
    public void updateClassStatistics(FreeClassInformation.ClassStatistics classStatistics) {
        mClassStatistics = classStatistics;
        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * Indexes mCommentaryList directly, using the zero-based index that the listener callbacks
     * report. A negative childPosition replaces the top-level commentary and copies over its
     * revealed replies and more flag, so reply paging survives. Otherwise the reply at
     * childPosition is replaced in both the full and the revealed lists, which therefore must line
     * up at that index.
     */
    public void updateCommentary(final Commentary commentary, int groupPosition, int childPosition) {

        if (mCommentaryList.size() >= groupPosition) {
            if (childPosition < 0) {
                Commentary old = mCommentaryList.get(groupPosition);

                commentary.setPaginatedReplies(old.getPaginatedReplies());
                commentary.setHasMoreReplies(old.isHasMoreReplies());

                mCommentaryList.set(groupPosition, commentary);
            } else {
                mCommentaryList.get(groupPosition).getReplies().set(childPosition, commentary);
                mCommentaryList.get(groupPosition).getPaginatedReplies().set(childPosition, commentary);
            }

            notifyDataSetChanged();
            expandAllGroups();

        }
    }

    /**
     * Writes only to the last bound more row. The text is not stored, so a newly inflated more row
     * shows its layout text.
     */
    public void updateSeeMoreText(String newText) {
        if (mMoreViewHolder != null && mMoreViewHolder.seeMoreText != null) {
            mMoreViewHolder.seeMoreText.setText(newText);
        }
    }

    /**
     * Stores the text for later header binds and also writes it to the current header when one is
     * bound.
     */
    public void updateAddCommentaryText(String newText) {
        mAddCommentaryText = newText;
        if (mHeaderViewHolder != null && mHeaderViewHolder.addCommentaryText != null) {
            mHeaderViewHolder.addCommentaryText.setText(newText);
        }
    }

    /**
     * Switches the header prompt to the add commentary text only when exactly one commentary is
     * listed.
     */
    public void checkAddCommentaryText() {
        if (mCommentaryList.size() == 1) {
            updateAddCommentaryText(mContext.getString(R.string.add_commentary));
        }
    }

    /**
     * Affects only the last bound more row, through its stored holder.
     */
    public void seeMoreButtonEnabled(boolean enabled) {
        if (mMoreViewHolder != null && mMoreViewHolder.seeMoreButton != null) {
            mMoreViewHolder.seeMoreButton.setEnabled(enabled);
        }
    }

    /**
     * The header and more rows have no children. A commentary exposes only its revealed replies,
     * so unrevealed replies are not rows.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupPosition == 0 || groupPosition == mCommentaryList.size() + 1)
            return 0;
        Commentary commentary = mCommentaryList.get(groupPosition - 1);
        return commentary.getPaginatedReplies() != null ? commentary.getPaginatedReplies().size() : 0;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Goes through getGroup, so groupPosition must point at a commentary group. A
        // childPosition beyond the revealed list returns null.
        Commentary commentary = (Commentary) getGroup(groupPosition);
        List<Commentary> paginatedReplies = commentary.getPaginatedReplies();

        return paginatedReplies != null && paginatedReplies.size() > childPosition ? paginatedReplies.get(childPosition) : null;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        return commonSetupCommentView(groupPosition, childPosition, convertView, parent, true);
    }

    /**
     * Rows are not selectable; all interaction goes through the click listeners set on their inner
     * views.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    /**
     * Builds both top-level commentary rows and reply rows, choosing the layout by isReply. View
     * lookups and typefaces are set only on inflation. Content and click listeners are set on
     * every bind, because a recycled view may now show a different commentary.
     */
    private View commonSetupCommentView(final int groupPosition, final int childPosition, View convertView, ViewGroup parent, boolean isReply) {
        final CommentaryViewHolder mCommentaryViewHolder;

        if (convertView == null || !(convertView.getTag() instanceof CommentaryViewHolder)) {
            mCommentaryViewHolder = new CommentaryViewHolder();

            convertView = mInflater.inflate(isReply ? R.layout.item_commentary_reply : R.layout.item_commentary, parent, false);

            mCommentaryViewHolder.commentaryLinearLayout = (LinearLayout) convertView.findViewById(R.id.commentary_linear_layout);
            mCommentaryViewHolder.userImage = (ImageView) convertView.findViewById(R.id.user_image_view);
            mCommentaryViewHolder.userBadge = (ImageView) convertView.findViewById(R.id.user_badge_image_view);
            mCommentaryViewHolder.username = (TextView) convertView.findViewById(R.id.username_text_view);
            mCommentaryViewHolder.commentaryDate = (TextView) convertView.findViewById(R.id.commentary_date_text_view);
            mCommentaryViewHolder.reportImage = (ImageView) convertView.findViewById(R.id.report_image_view);
            mCommentaryViewHolder.reportButton = (RelativeLayout) convertView.findViewById(R.id.report_relative_layout);
            mCommentaryViewHolder.commentaryText = (TextView) convertView.findViewById(R.id.commentary_text_view);

            mCommentaryViewHolder.likesCountTextView = (TextView) convertView.findViewById(R.id.likes_count_text_view);
            mCommentaryViewHolder.likeTextView = (TextView) convertView.findViewById(R.id.like_unlike_text_view);
            mCommentaryViewHolder.likeLinearLayout = (LinearLayout) convertView.findViewById(R.id.like_unlike_linearlayout);
            mCommentaryViewHolder.likedImageView = (ImageView) convertView.findViewById(R.id.ic_like_image_view);

            mCommentaryViewHolder.seeMoreRepliesText = (TextView) convertView.findViewById(R.id.see_more_text_view);
            mCommentaryViewHolder.seeMoreRepliesButton = (RelativeLayout) convertView.findViewById(R.id.see_more_relative_layout);

            mCommentaryViewHolder.footer = convertView.findViewById(R.id.footer_view);
            mCommentaryViewHolder.strokeWithMargin = convertView.findViewById(R.id.stroke_with_margin_view);

            mCommentaryViewHolder.replyTextView = (TextView) convertView.findViewById(R.id.reply_text_view);

            mCommentaryViewHolder.username.setTypeface(mExo2Regular);
            mCommentaryViewHolder.commentaryDate.setTypeface(mExo2Regular);
            mCommentaryViewHolder.commentaryText.setTypeface(mExo2Regular);
            mCommentaryViewHolder.likeTextView.setTypeface(mExo2Regular);
            mCommentaryViewHolder.likesCountTextView.setTypeface(mExo2Regular);

            // The reply text view is styled only for the commentary layout, and the
            // see-more-replies text only for the reply layout.
            if (!isReply) {
                mCommentaryViewHolder.replyTextView.setTypeface(mExo2Regular);
            } else {
                mCommentaryViewHolder.seeMoreRepliesText.setTypeface(mExo2Regular);
            }

            convertView.setTag(mCommentaryViewHolder);

        } else {
            mCommentaryViewHolder = (CommentaryViewHolder) convertView.getTag();
        }

        final Commentary clickedCommentary;
        // A reply comes from the revealed list of its parent group. A top-level row reads list
        // index groupPosition minus one.
        if (isReply) {
            clickedCommentary = (Commentary) getChild(groupPosition, childPosition);
        } else if (mCommentaryList.size() >= groupPosition) {
            clickedCommentary = mCommentaryList.get(groupPosition - 1);
        } else {
            clickedCommentary = null;
        }

        // Listeners capture this bind's positions and commentary. Each reports the zero-based
        // commentary index groupPosition minus one.
        if (isReply) {
            mCommentaryViewHolder.reportButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((mListener != null) && (clickedCommentary != null)) {
                                mListener.onReportClick(groupPosition - 1, childPosition, clickedCommentary.isFlagged(),
                                        clickedCommentary.getUser().getId(), clickedCommentary.getDate());
                            }
                        }
                    });

            // Reply paging is handled inside the adapter rather than by the listener, although it
            // still runs only when a listener is set.
            mCommentaryViewHolder.seeMoreRepliesButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mListener != null) {
                                onSeeMoreRepliesClick(groupPosition - 1);
                            }
                        }
                    });

            mCommentaryViewHolder.likeLinearLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((mListener != null) && (clickedCommentary != null)) {
                                mListener.onLikeClick(groupPosition - 1, childPosition, clickedCommentary.getUser().getId(), clickedCommentary.getDate());
                            }
                        }
                    });

        } else {
            // Top-level rows report -1 as the child index, which is how the listener and
            // updateCommentary tell them apart from replies.
            mCommentaryViewHolder.reportButton.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if ((mListener != null) && (clickedCommentary != null)) {
                                mListener.onReportClick(groupPosition - 1, -1, clickedCommentary.isFlagged(),
                                        clickedCommentary.getUser().getId(), clickedCommentary.getDate());
                            }
                        }
                    });

            mCommentaryViewHolder.replyTextView.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((mListener != null) && (clickedCommentary != null)) {
                                mListener.onReplyClick(groupPosition - 1, clickedCommentary.getUser().getId(), clickedCommentary.getDate());
                            }
                        }
                    });

            mCommentaryViewHolder.likeLinearLayout.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if ((mListener != null) && (clickedCommentary != null)) {
                                mListener.onLikeClick(groupPosition - 1, -1, clickedCommentary.getUser().getId(), clickedCommentary.getDate());
                            }
                        }
                    });
        }

        // Content is filled in only when a commentary was found. For top-level rows, binding group
        // n, the last commentary, also stores its date in mOlderThan for the next page request.
        if (clickedCommentary != null) {
            UserCommentary user = clickedCommentary.getUser();
            if (user != null) {
                // The avatar is cropped to a circle, and the shared circular placeholder shows
                // while loading and on failure.
                PicassoWrapper.load(mContext, user.getPhoto_url())
                        .transform(new CropCircleTransformation())
                        .fit()
                        .placeholder(mPlaceholder)
                        .error(mPlaceholder)
                        .into(mCommentaryViewHolder.userImage);

                mCommentaryViewHolder.username.setText(user.getName());

                // Verified takes precedence over premium, so a user who is both shows only the
                // verified badge, and a user who is neither shows none.
                if (user.getVerified() >= 1) {
                    mCommentaryViewHolder.userBadge.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.badge_verified));
                    mCommentaryViewHolder.userBadge.setVisibility(View.VISIBLE);
                } else if (user.getPremium()) {
                    mCommentaryViewHolder.userBadge.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.badge_premium_account));
                    mCommentaryViewHolder.userBadge.setVisibility(View.VISIBLE);
                } else {
                    mCommentaryViewHolder.userBadge.setVisibility(View.GONE);
                }
            }

            if (clickedCommentary.isFlagged()) {
                mCommentaryViewHolder.reportImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_forms_flag_on));
            } else {
                mCommentaryViewHolder.reportImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_forms_flag));
            }

            // The like label and icon follow isLiked. The count text comes from getLikes as
            // stored.
            if (clickedCommentary.isLiked()) {
                mCommentaryViewHolder.likeTextView.setText(mContext.getString(R.string.unlike));
                mCommentaryViewHolder.likedImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_like_full));
            } else {
                mCommentaryViewHolder.likeTextView.setText(mContext.getString(R.string.like));
                mCommentaryViewHolder.likedImageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.ic_like_empty));
            }

            mCommentaryViewHolder.commentaryText.setText(clickedCommentary.getComment());
            // Shows relative time such as 5 minutes ago, at minute resolution, measured against
            // the current clock.
            mCommentaryViewHolder.commentaryDate.setText(DateUtils.getRelativeTimeSpanString(clickedCommentary.getDate(), new Date().getTime(), DateUtils.MINUTE_IN_MILLIS));
            mCommentaryViewHolder.likesCountTextView.setText(clickedCommentary.getLikes().toString());

            // Only the last revealed reply shows the see-more-replies button, and only when the
            // parent has more. With 10 of 23 replies revealed, child 9 shows it. That last reply
            // also shows the footer, except on tablets.
            if (isReply) {
                Commentary parentCommentary = mCommentaryList.get(groupPosition - 1);

                if (childPosition == parentCommentary.getPaginatedReplies().size() - 1) {
                    if (parentCommentary.isHasMoreReplies()) {
                        mCommentaryViewHolder.strokeWithMargin.setVisibility(View.VISIBLE);
                        mCommentaryViewHolder.seeMoreRepliesButton.setVisibility(View.VISIBLE);
                    } else {
                        mCommentaryViewHolder.strokeWithMargin.setVisibility(View.GONE);
                        mCommentaryViewHolder.seeMoreRepliesButton.setVisibility(View.GONE);
                    }
                    mCommentaryViewHolder.footer.setVisibility(View.VISIBLE);

                    if (mIsTablet) {
                        mCommentaryViewHolder.footer.setVisibility(View.GONE);
                    }
                } else {
                    mCommentaryViewHolder.seeMoreRepliesButton.setVisibility(View.GONE);
                    mCommentaryViewHolder.footer.setVisibility(View.GONE);
                    mCommentaryViewHolder.strokeWithMargin.setVisibility(View.VISIBLE);
                }

            } else if (groupPosition == mCommentaryList.size())
                mOlderThan = clickedCommentary.getDate();
        }

        return convertView;
    }

    /**
     * Reveals up to ten more replies from the full list. With 23 replies and 10 revealed, it adds
     * indexes 10 to 19 and keeps hasMoreReplies true; the next click adds 20 to 22 and sets it
     * false. The size check stops the loop from reading past the full list.
     */
    private void onSeeMoreRepliesClick(int position) {
        Commentary parentCommentary = mCommentaryList.get(position);

        long totalSize = parentCommentary.getReplies().size();
        List<Commentary> paginatedReplies = parentCommentary.getPaginatedReplies();

        // Shows up to 10 more replies per click
        int start = paginatedReplies.size();
        for (int x = start; x < (start + 10); x++) {
            if (paginatedReplies.size() < totalSize)
                paginatedReplies.add(parentCommentary.getReplies().get(x));
        }

        parentCommentary.setHasMoreReplies(paginatedReplies.size() < totalSize);

        notifyDataSetChanged();
        expandAllGroups();
    }

    /**
     * Expands every group, including the header and more rows, so replies always show. Each data
     * change calls it after notifyDataSetChanged so that groups added by the change are expanded
     * too.
     */
    private void expandAllGroups() {
        for (int i = 0; i < getGroupCount(); ++i) {
            mListView.expandGroup(i);
        }
    }

    /**
     * View references for the header row, looked up once at inflation and kept in the view tag.
     */
    private class HeaderViewHolder {

        TextView freeClassDate;
        TextView personalInfo;

        RelativeLayout downloadButton;
        ImageView downloadButtonIcon;
        RelativeLayout favoriteButton;
        ImageView favoriteButtonIcon;

        TextView durationText;
        TextView durationDescription;
        TextView caloriesText;
        TextView caloriesDescription;
        TextView viewCountText;
        TextView viewCountDescription;

        TextView opinionText;

        TextView easyPercentage;
        TextView easyPercentageDescription;
        TextView mediumPercentage;
        TextView mediumPercentageDescription;
        TextView hardPercentage;
        TextView hardPercentageDescription;

        TextView commentaryCount;
        TextView addCommentaryText;

        ImageView freeClassImage;

        RelativeLayout addCommentaryButton;

        View footerWithCommentary;
        View footerWithoutCommentary;
        View addCommentaryRippleView;
        View addCommentaryRippleTopView;
    }

    /**
     * Views of the more row. Its button's visibility follows mHasMore.
     */
    private class MoreViewHolder {

        TextView seeMoreText;
        RelativeLayout seeMoreButton;
    }

    /**
     * Shared by the commentary and reply layouts. replyTextView is used only with the commentary
     * layout, and seeMoreRepliesText and seeMoreRepliesButton only with the reply layout.
     */
    private class CommentaryViewHolder {

        LinearLayout commentaryLinearLayout;
        ImageView userImage;
        ImageView userBadge;
        TextView username;
        TextView commentaryDate;
        ImageView reportImage;
        RelativeLayout reportButton;
        TextView commentaryText;

        TextView likesCountTextView;
        TextView likeTextView;
        LinearLayout likeLinearLayout;
        ImageView likedImageView;

        TextView seeMoreRepliesText;
        RelativeLayout seeMoreRepliesButton;

        View footer;
        View strokeWithMargin;

        TextView replyTextView;
    }
}
