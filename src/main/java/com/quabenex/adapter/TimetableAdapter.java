/*
 * Feeds an expandable list where each group is an activity heading and its children are that
 * activity's teachers with the weekdays they teach. The constructor reads row colors, fonts,
 * screen density, a tablet flag and the locale's short weekday names once. getGroupView and
 * getChildView then inflate or reuse rows and choose the background by group parity, so a heading
 * and its children share one stripe. getChildView also turns day indexes into a text label and
 * converts padding sizes to pixels.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.TimetableItem;
import com.quabenex.infrastructure.BTLiveApplication;

import java.text.DateFormatSymbols;
import java.util.List;
import java.util.Locale;

public class TimetableAdapter extends BaseExpandableListAdapter {

    private List<TimetableItem> mItems;

    // Utilities
    private int mOddRowColor;
    /**
     * Groups at even positions and their children use the even color, and odd ones use the odd
     * color, which alternates stripes per activity.
     */
    private int mEvenRowColor;
    // Breakpoint
    private boolean mIsTablet;

    // Days names
    private String[] mDayNames;
    /**
     * Appended to the day numbers shown for weekday indexes 1 to 5.
     */
    private String mWeekdaySuffix;

    // ViewHolders Styles
    private Typeface mExo2SemiBoldItalic;
    private Typeface mExo2Medium;

    private LayoutInflater mInflater;
    /**
     * Display density, used to turn the padding sizes into pixels.
     */
    private float mScale;

    public TimetableAdapter(Context context, List<TimetableItem> items) {
        Resources res = context.getResources();
        Configuration config = res.getConfiguration();

        Locale myLocale = config.locale;
        // Weekday names follow the locale of the current resource configuration.
        DateFormatSymbols symbols = new DateFormatSymbols(myLocale);

        mItems = items;
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mEvenRowColor = res.getColor(R.color.timetable_even_row);
        mOddRowColor = res.getColor(R.color.timetable_odd_row);

        mExo2SemiBoldItalic = BTLiveApplication.Typefaces.get(context, "Exo2-SemiBoldItalic.ttf");
        mExo2Medium = BTLiveApplication.Typefaces.get(context, "Exo2-Medium.ttf");

        mScale = res.getDisplayMetrics().density;
        mIsTablet = res.getBoolean(R.bool.is_tablet);

        // The returned array is indexed by calendar day constants, with 1 for Sunday through 7 for
        // Saturday and index 0 unused, which is why day indexes are shifted by one when read.
        mDayNames = symbols.getShortWeekdays();
        mWeekdaySuffix = res.getString(R.string.weekday_suffix);
    }

    @Override
    public int getGroupCount() {
        return mItems.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group has one child per teacher entry of its TimetableItem.
        return ((TimetableItem) getGroup(groupPosition)).teacherItems.size();
    }

    @Override
    public int getGroupTypeCount() {
        return 1;
    }

    @Override
    public int getGroupType(int groupPosition) {
        // Every heading uses the same layout, so there is a single group type, numbered 0.
        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mItems.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ((TimetableItem) getGroup(groupPosition)).teacherItems.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Every group and child id is 0, and hasStableIds reports false to match.
        return 0;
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
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final SectionHeaderViewHolder viewHolder;
        // A recycled view is reused only when its tag holds a header holder; otherwise a fresh
        // header row is inflated.
        if (convertView == null || !(convertView.getTag() instanceof SectionHeaderViewHolder)) {
            viewHolder = new SectionHeaderViewHolder();

            convertView = mInflater.inflate(R.layout.item_timetable_section_title, parent, false);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title_text_view);
            viewHolder.title.setTypeface(mExo2SemiBoldItalic);
        } else {
            viewHolder = (SectionHeaderViewHolder) convertView.getTag();
        }

        TimetableItem item = (TimetableItem) getGroup(groupPosition);
        viewHolder.title.setText(item.activityName);

        // Position 0 gets the even color, 1 the odd color, and so on.
        if (groupPosition % 2 == 0) {
            viewHolder.title.setBackgroundColor(mEvenRowColor);
        } else {
            viewHolder.title.setBackgroundColor(mOddRowColor);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder viewHolder;
        // As with headers, the view is reused only when its tag holds a child holder.
        if (convertView == null || !(convertView.getTag() instanceof ChildViewHolder)) {
            viewHolder = new ChildViewHolder();

            convertView = mInflater.inflate(R.layout.item_timetable_child, parent, false);
            viewHolder.body = (LinearLayout) convertView.findViewById(R.id.child_linear_layout);
            viewHolder.teacher = (TextView) convertView.findViewById(R.id.teacher_text_view);
            viewHolder.days = (TextView) convertView.findViewById(R.id.days_text_view);

            viewHolder.teacher.setTypeface(mExo2Medium);
            viewHolder.days.setTypeface(mExo2Medium);
        } else {
            viewHolder = (ChildViewHolder) convertView.getTag();
        }

        TimetableItem item = (TimetableItem) getGroup(groupPosition);
        TimetableItem.TimetableTeacherItem teacherItem = item.teacherItems.get(childPosition);

        String days = "";
        if (teacherItem.days != null) {
            for (int i = 0; i < teacherItem.days.length; i++) {
                // Indexes 0 and 6 become the localized short names for Sunday and Saturday.
                // Indexes 1 to 5 become a number plus the suffix. For example, days {0, 2, 6} give
                // "Sun / 3" + suffix + " / Sat" in English.
                if (teacherItem.days[i] == 0 || teacherItem.days[i] == 6) {
                    days += mDayNames[teacherItem.days[i] + 1];
                } else {
                    days += String.valueOf(teacherItem.days[i] + 1) + mWeekdaySuffix;
                }
                // The separator goes only between entries, never after the last one.
                if (i + 1 != teacherItem.days.length)
                    days += " / ";
            }
        }

        viewHolder.teacher.setText(teacherItem.teacher);
        viewHolder.days.setText(days);

        // Sizes are converted to pixels with +0.5 for rounding; at density 1.5, the phone's 17
        // becomes 25.5 + 0.5 = 26 pixels.
        int horizontalEdges = (int) ((mIsTablet ? 34 : 17) * mScale + 0.5f);
        int topEdge = (int) ((mIsTablet ? 4 : 2) * mScale + 0.5f);
        // The last teacher row of a group gets a larger bottom gap to close the section, while the
        // other rows use the smaller edge size.
        int bottomEdge = isLastChild ? (int) ((mIsTablet ? 16 : 14) * mScale + 0.5f) : topEdge;
        viewHolder.body.setPadding(horizontalEdges, 0, horizontalEdges, bottomEdge);

        if (groupPosition % 2 == 0) {
            viewHolder.body.setBackgroundColor(mEvenRowColor);
        } else {
            viewHolder.body.setBackgroundColor(mOddRowColor);
        }

        return convertView;
    }

    private static class SectionHeaderViewHolder {
        TextView title;
    }

    private static class ChildViewHolder {
        LinearLayout body;
        TextView teacher;
        TextView days;
    }
}
