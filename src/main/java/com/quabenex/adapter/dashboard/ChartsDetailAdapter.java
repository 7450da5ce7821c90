/*
 * Builds a list for one week of chart details: a header row, then one row for each entry in
 * mListDetail. The constructor stretches the date range to seven days and keeps it as strings.
 * getView builds the header title from that range and turns each later position into a list index
 * by subtracting one. The runtime class of the track object sets the header wording, the label on
 * each row and whether entries are cast to DetailCaloricWeek or DetailTimeWeek, so the list
 * contents have to match the track. Rows alternate between two background colors by position.
 */
package com.quabenex.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.BaseDetailWeekChart;
import com.quabenex.entity.dashboard.DetailCaloricWeek;
import com.quabenex.entity.dashboard.DetailTimeWeek;
import com.quabenex.entity.dashboard.WeekCaloricTrack;
import com.quabenex.entity.dashboard.WeekTimeTrack;
import com.quabenex.helper.ChartHelper;
import com.quabenex.infrastructure.BTLiveApplication;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ChartsDetailAdapter extends BaseAdapter {

    /**
     * The two view types let ListView recycle header views and entry views separately, so a
     * recycled view always has the holder type its case expects.
     */
    private static final int HEADER_VIEW_TYPE = 0;
    private static final int LIST_VIEW_TYPE = 1;

    private Context mContext;
    private LayoutInflater mInflater;
    private List<BaseDetailWeekChart> mListDetail;
    private String mStartDate;
    private String mEndDate;
    /**
     * Only the runtime class of this object is used. If it is neither WeekCaloricTrack nor
     * WeekTimeTrack, the header text is not set and rows get no value or type label.
     */
    private Object mObjectTrack;

    public ChartsDetailAdapter(Context ctx, String startDate, String endDate, Object track, List<BaseDetailWeekChart> list) {
        this.mContext = ctx;
        this.mObjectTrack = track;
        this.mListDetail = list;

        // Both dates are parsed here and written back to strings below, so the stored strings
        // always use ChartHelper.dateToString's format.
        Date starDateObj = ChartHelper.stringToDateObj(startDate);
        Date endDateObj = ChartHelper.stringToDateObj(endDate);

        // Make the range cover a full week from the start date
        if(endDateObj.getDate() - starDateObj.getDate() != 6) {
            // The check above compares day-of-month numbers only. A start on the 3rd with an end
            // on the 9th is kept, while a start on the 28th with an end on the 4th (difference
            // -24) gets an end six days after the start.
            Calendar cal = Calendar.getInstance();
            cal.setTime(starDateObj);
            cal.add(Calendar.DATE, 6);
            endDateObj = cal.getTime();
        }

        this.mStartDate = ChartHelper.dateToString(starDateObj);
        this.mEndDate = ChartHelper.dateToString(endDateObj);

        this.mInflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getViewTypeCount() {
        // Must equal the number of distinct values getItemViewType can return, which is the two
        // constants.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {

        if( (position == 0) ) {
            return HEADER_VIEW_TYPE;
        }
        else {
            return LIST_VIEW_TYPE;
        }
    }

    @Override
    public int getCount() {
        // One extra position for the header, so an empty list still shows one row.
        return this.mListDetail.size() + 1;
    }

    @Override
    public Object getItem(int i) {
        // No item objects or ids are exposed; getView reads mListDetail directly.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    private class HeaderViewHolder {
        TextView title;
    }

    private class ListViewHolder {
        TextView dayWeek;
        TextView day;
        TextView name;
        TextView nameDescription;
        TextView caloric;
        TextView type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HeaderViewHolder headerHolder;
        ListViewHolder listHolder;
        int type = getItemViewType(position);

        switch (type) {
            case HEADER_VIEW_TYPE:

                // Holder pattern: views are looked up once on inflation and taken back from the
                // tag when the row is recycled.
                if (convertView == null) {
                    headerHolder = new HeaderViewHolder();
                    convertView = this.mInflater.inflate(R.layout.custom_charts_detail_header_item, null);

                    headerHolder.title = (TextView) convertView.findViewById(R.id.chart_detail_header_text_view);

                    convertView.setTag(headerHolder);
                }
                else {
                    headerHolder = (HeaderViewHolder) convertView.getTag();
                }

                headerHolder.title.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "Exo-Medium.ttf"));

                // The title reads: label, start date, separator, end date, with both stored
                // strings reformatted by ChartHelper.stringToDate.
                if(this.mObjectTrack instanceof WeekCaloricTrack) {
                    headerHolder.title.setText(this.mContext.getResources().getString(R.string.title_activity_charts_detail_header_caloric) + " " + ChartHelper.stringToDate(this.mStartDate) + " " + this.mContext.getResources().getString(R.string.title_activity_charts_detail_header_separator) + " " + ChartHelper.stringToDate(this.mEndDate));
                }

                if(this.mObjectTrack instanceof WeekTimeTrack) {
                    headerHolder.title.setText(this.mContext.getResources().getString(R.string.title_activity_charts_detail_header_time) + " " + ChartHelper.stringToDate(this.mStartDate) + " " + this.mContext.getResources().getString(R.string.title_activity_charts_detail_header_separator) + " " + ChartHelper.stringToDate(this.mEndDate));
                }

                break;
            case LIST_VIEW_TYPE:

                if(convertView == null) {

                    listHolder = new ListViewHolder();
                    convertView = this.mInflater.inflate(R.layout.custom_charts_detail_list_item, null);

                    listHolder.dayWeek = (TextView) convertView.findViewById(R.id.chart_detail_day_week_text_view);
                    listHolder.day = (TextView) convertView.findViewById(R.id.chart_detail_day_text_view);
                    listHolder.name = (TextView) convertView.findViewById(R.id.chart_detail_name_text_view);
                    listHolder.nameDescription = (TextView) convertView.findViewById(R.id.chart_detail_name_description_text_view);
                    listHolder.caloric = (TextView) convertView.findViewById(R.id.chart_detail_caloric_text_view);
                    listHolder.type = (TextView) convertView.findViewById(R.id.chart_detail_type_text_view);

                    convertView.setTag(listHolder);
                } else {
                    listHolder = (ListViewHolder) convertView.getTag();
                }

                listHolder.dayWeek.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "RobotoCondensed-Bold.ttf"));
                listHolder.day.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "RobotoCondensed-Regular.ttf"));
                listHolder.name.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "RobotoCondensed-Bold.ttf"));
                listHolder.nameDescription.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "RobotoCondensed-Regular.ttf"));
                listHolder.caloric.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "Exo-SemiBold.otf"));
                listHolder.type.setTypeface(BTLiveApplication.Typefaces.get(this.mContext, "Exo-SemiBold.otf"));

                if(this.mObjectTrack instanceof WeekCaloricTrack) {
                    // Position 1 maps to index 0 because position 0 is the header. The calorie
                    // value becomes a float and is rounded to a whole number, so 152.6 shows as
                    // 153.
                    DetailCaloricWeek itemCaloric = (DetailCaloricWeek) this.mListDetail.get(position-1);
                    listHolder.caloric.setText("" + Math.round(Float.valueOf(itemCaloric.getCaloric()).floatValue()));
                    listHolder.type.setText(this.mContext.getResources().getString(R.string.workout_caloric_view_pager_type_formatter));
                }

                if(this.mObjectTrack instanceof WeekTimeTrack) {
                    // Time rows reuse the caloric text view for their value and swap only the unit
                    // label.
                    DetailTimeWeek itemTime = (DetailTimeWeek) this.mListDetail.get(position - 1);
                    listHolder.caloric.setText(itemTime.getTime()+"");
                    listHolder.type.setText(this.mContext.getResources().getString(R.string.workout_time_view_pager_type_formatter));
                }

                BaseDetailWeekChart item = this.mListDetail.get(position-1);

                String date = ChartHelper.dateDetail(item.getDate());
                // dateDetail's result must contain a "-": the part before it becomes the
                // uppercased weekday and the part after it the day number.
                String[] dateSplit = date.split("-");

                listHolder.dayWeek.setText(dateSplit[0].toUpperCase()+"");
                listHolder.day.setText(dateSplit[1]+"");

                listHolder.name.setText(this.mContext.getResources().getString(BaseDetailWeekChart.Type.getStringId(item.getType())));

                // A non-empty activity name wins; otherwise the name code is mapped to a string
                // resource.
                String name = ((item.getActivityName() != null) && (!item.getActivityName().isEmpty())) ? item.getActivityName() : this.mContext.getResources().getString(BaseDetailWeekChart.Name.getStringId(item.getName()));

                listHolder.nameDescription.setText(" - "+name);

                break;
            default:
                break;
        }

        // Position 0, the header, and every even row get the dashboard_tabs color; odd rows get
        // the light color.
        if (position % 2 == 0) {
            convertView.setBackgroundColor(this.mContext.getResources().getColor(R.color.dashboard_tabs));
        }
        else {
            convertView.setBackgroundColor(this.mContext.getResources().getColor(R.color.charts_detail_light_color));
        }

        return convertView;
    }
}
