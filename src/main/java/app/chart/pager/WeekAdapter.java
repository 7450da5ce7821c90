/*
 * Lists a week of activity entries below a header row. Position 0 is the header with the week's
 * date range, and position n shows entries[n - 1]. The runtime type of data picks the variant:
 * WeekStats shows calories and WeekCounts shows exercise minutes, both in the value column and in
 * the header title. The constructor adjusts the range so the stored end is six days after the
 * start whenever the day-of-month difference is not 6.
 */
package app.chart.pager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.quabenex.R;

import app.log.DateUtils2;
import app.tracking.ActivityEntry;
import app.tracking.ActivityEntry.ClassType;
import app.tracking.ActivityEntry.WorkoutType;
import app.tracking.CalorieActivity;
import app.tracking.DurationActivity;
import app.tracking.WeekCounts;
import app.tracking.WeekStats;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class WeekAdapter extends BaseAdapter {

	private final Context context;
    /**
     * Read only through instanceof checks, to choose between the calorie and the minutes display.
     */
    private final Object data;
    private final List entries;
    /**
     * ISO date strings as they stand after the constructor's adjustment; the header formats them
     * for display.
     */
    private final String startDate;
	private final String endDate;
    
	/**
	 * Replaced on every getView call with an inflater built from the parent's context.
	 */
	private LayoutInflater inflater;
    
    private class EntryHolder
    {
    	TextView valueText;
        TextView valueUnitText;
    	TextView primaryText;
        TextView typeText;
        TextView secondaryText;
        TextView detailText;
        
    }
    
    private class HeaderHolder
    {
     	TextView headerText;
    }
    
    public WeekAdapter(Context context, String startDate, String endDate, Object data, List entries) {
        this.context = context;
        this.data = data;
        this.entries = entries;
        
        Date inicio = DateUtils2.parseIsoDate(startDate);
        Date fim = DateUtils2.parseIsoDate(endDate);
        
        // Only days of the month are compared. For start 3 and end 9 the end is kept; for end 10,
        // or for a range crossing a month such as 28 to 3, the end becomes the start plus 6 days,
        // and Calendar carries the month over.
        if((fim.getDate() - inicio.getDate()) != 6){
        	Calendar c = Calendar.getInstance();
        	
        	c.setTime(inicio);
        	
        	c.add(Calendar.DATE, 6);
        	
        	fim = c.getTime();
        }
        
        // Both dates are formatted back to ISO strings, so the header always uses the adjusted
        // range.
        this.startDate = DateUtils2.formatIsoDate(inicio);
        this.endDate = DateUtils2.formatIsoDate(fim);
    }
    
    @Override
    public int getCount() {
        // One extra row for the header; three entries give four rows.
        return entries.size() + 1;
    }

    @Override
    public Object getItem(int location) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }
    
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the header is type 0; every entry row shares type 1, which matches the two view
        // types declared above.
        return position == 0 ? 0 : 1;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        
        inflater = LayoutInflater.from(parent.getContext());
        
        if (type != 0) {
            if (type != 1) {
                return convertView;
            }
            EntryHolder holder;
    		View view = convertView;	
    		
    		if (view == null) {
    			holder = new EntryHolder();
    			
                view = inflater.inflate(R.layout.item_entry_row, null);
                holder.primaryText = (TextView)view.findViewById(R.id.item_entry_primary_text);
                holder.secondaryText = (TextView)view.findViewById(R.id.item_entry_secondary_text);
                holder.typeText = (TextView)view.findViewById(R.id.item_entry_type_text);
                holder.detailText = (TextView)view.findViewById(R.id.item_entry_detail_text);
                holder.valueText = (TextView)view.findViewById(R.id.item_entry_workout_value_text);
                holder.valueUnitText = (TextView)view.findViewById(R.id.item_entry_workout_unit_value_text);
                view.setTag(holder);
                
            } else {
            	holder = (EntryHolder) view.getTag();
            }
    		
            
            // WeekStats entries are read as CalorieActivity, and the calories are rounded to a
            // whole number; for example, 245.6 shows as "246".
            if (data instanceof WeekStats)
            {
            	CalorieActivity entry = (CalorieActivity)entries.get(position - 1);
            	holder.valueText.setText(""+(Math.round(Float.valueOf(entry.getCalories()))));
            	holder.valueUnitText.setText(context.getResources().getString(R.string.calories));
            }
            
            if (data instanceof WeekCounts)
            {
            	// WeekCounts entries are read as DurationActivity, and the duration is shown as it
            	// is, with the minutes label.
            	DurationActivity entry = (DurationActivity)entries.get(position - 1);
            	holder.valueText.setText(""+entry.getDuration());
            	holder.valueUnitText.setText(context.getResources().getString(R.string.minutes_exercitando));
            	
            }
            
			
    		
            // The same element is also cast to ActivityEntry, so each entry must be both an
            // ActivityEntry and the calorie or duration type that data calls for.
            Object item = entries.get(position - 1);
            
            ActivityEntry global_activity = (ActivityEntry)item;
            
            // Element 0 of the formatted pair fills the primary text and element 1 the secondary
            // text.
            String[] date = DateUtils2.formatWeekdayAndDay(context, global_activity.getDate());
            holder.primaryText.setText(""+(date[0]));
            holder.secondaryText.setText(""+(date[1]));
            String tipo = "";
            String detalhe = "";
            
            // A training-program entry with both a description and an activity name shows the name
            // as the type and the description as the detail. Any other entry takes its type label
            // from the ClassType resource for its type index.
            if(global_activity.getType() == ClassType.TRAINING_PROGRAM.getIndex() && !TextUtils.isEmpty(global_activity.getDescription()) && !TextUtils.isEmpty(global_activity.getActivityName())){
    			
    			tipo = global_activity.getActivityName();
    			detalhe = " - "+global_activity.getDescription();
    			
    		}else{
    			
    			
    			tipo = context.getResources().getString(
    					ClassType.resIdForIndex(
    							global_activity.getType()
    					)
    			);
    					
    			// The detail always starts with " - ", followed by the activity name when there is
    			// one, otherwise by the workout-type label looked up from getName().
    			detalhe = " - "+(
    					(global_activity.getActivityName() != null && !global_activity.getActivityName().isEmpty()) ?
    					global_activity.getActivityName() : 
    					context.getResources().getString(
    					WorkoutType.idForLabel(
    							global_activity.getName()
    					)
    					)
    			);
    		}
            
            holder.typeText.setText(tipo);
            holder.detailText.setText(detalhe);
            
            return view;            
        } else {
        	HeaderHolder hHolder;
    		View view = convertView;	
    		
    		if (view == null) {
    			hHolder = new HeaderHolder();
    			
                view = inflater.inflate(R.layout.item_entry_header, null);
                hHolder.headerText = (TextView)view.findViewById(R.id.item_header_text);
                view.setTag(hHolder);
                
            } else {
            	hHolder = (HeaderHolder) view.getTag();
            }
    		
            // The header uses a different title resource for calories and for minutes, followed by
            // the adjusted start and end dates in day-month form.
            if (data instanceof WeekStats)
            	hHolder.headerText.setText(context.getResources().getString(R.string.title_semana_de)+" "+DateUtils2.formatDayMonth(startDate, context)+" "+context.getResources().getString(R.string.ate)+" "+DateUtils2.formatDayMonth(endDate, context));
            
            if (data instanceof WeekCounts)
            	hHolder.headerText.setText(context.getResources().getString(R.string.title_semana_de_tempo)+" "+DateUtils2.formatDayMonth(startDate, context)+" "+context.getResources().getString(R.string.ate)+" "+DateUtils2.formatDayMonth(endDate, context));
                
                
            
            return view; 
        }
    }

}
