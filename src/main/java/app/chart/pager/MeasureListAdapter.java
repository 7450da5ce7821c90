/*
 * Shows one BodyMeasurement as a list. Row 0 is a chart summary of the whole series, row 1 is a
 * label row, and each later row is one dated value taken from measurements[position - 2]. Three
 * view types keep recycled rows in separate pools, and each layout keeps its own holder in the
 * view tag. Value rows keep an expanded flag per position in expandedStates: a long press shows
 * the exclude icon and stores true, a click hides it and stores false, and rebinding restores the
 * icon from the map. Tapping the icon reports the measurement index to the optional ChartLoader.
 */
package app.chart.pager;

import app.listener.ChartLoader;
import app.legacy.util.ChartHelper;
import app.legacy.util.UnitConverter;
import app.log.DateUtils2;
import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;

import android.app.Activity;
import android.graphics.drawable.TransitionDrawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.github.mikephil.charting.charts.LineChart;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeasureListAdapter extends BaseAdapter {

	private final Activity activity;
	private final int[] chartColors;
	private final int[] iconIds;
	private final String[] labels;
	/**
	 * Source of the type, the current value and the series; the chart row and every value row read
	 * from it.
	 */
	private final BodyMeasurement measureData;
	/**
	 * Already reduced mod 3, so it can index the three-entry icon array directly.
	 */
	private final int colorIndex;
	/**
	 * Indexed by the type index together with labels; the bounds checks only compare against
	 * labels.length, so names needs at least as many entries.
	 */
	private final String[] names;
	/**
	 * The value list is read once in the constructor; getCount and the value rows read this list.
	 */
	private final List measurements;
	private final LayoutInflater inflater;
	/**
	 * Pixel height that the chart row's container receives on every bind.
	 */
	private final int chartHeight;
	/**
	 * Keys are Integer adapter positions, values are Boolean expanded flags; a missing key counts
	 * as collapsed.
	 */
	private final Map expandedStates;
	private ChartLoader itemListener;
	
	/**
	 * Holder for the chart row. Note that badge is bound to the arrow view id and actionIcon to
	 * the badge view id.
	 */
	private class MeasureRowHolder {
		LinearLayout container;
    	ImageView icon;
    	ImageView badge;
        TextView title;
		TextView value;
		TextView unit;
		
		LineChart chart;
		ImageView actionIcon;
		TextView emptyText;
    }
	
	/**
	 * Holder for each dated-value row: the container, the date text and the value text.
	 */
	private class HeaderRowHolder {
		LinearLayout container;
    	TextView primaryText;
        TextView secondaryText;
    }
	
	private class LabelRowHolder {
		TextView label;
    }
	
	public MeasureListAdapter(Activity activity, BodyMeasurement measure, int colorIndex, int chartHeight) {
		
		this.activity = activity;
		this.measureData = measure;
		measurements = measure.getValues();
		// For example, a colorIndex of 4 becomes 1, which selects the second icon and the second
		// colour.
		this.colorIndex = colorIndex % 3;
		
		chartColors = activity.getResources().getIntArray(R.array.chart_colour_array);
        iconIds = new int[] {
			   R.drawable.nova_fundo_azul, 
			   R.drawable.nova_fundo_roxo, 
			   R.drawable.nova_fundo_vinho
			};
        labels = activity.getResources().getStringArray(R.array.label_array);
        names  = activity.getResources().getStringArray(R.array.name_array);
        this.inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        this.chartHeight = chartHeight;
        expandedStates = new HashMap();
	}
	
	/**
	 * Even positions above 0 get the even colour; position 0 and odd positions get the odd colour.
	 * For example, 2 and 4 are even, while 0, 1 and 3 are odd.
	 */
	private void applyRowBackground(View rowView, int pos) {
		if ((pos % 2) == 0 && pos > 0) {
			rowView.setBackgroundColor(activity.getResources().getColor(R.color.list_row_even));
		} else {
			rowView.setBackgroundColor(activity.getResources().getColor(R.color.list_row_odd));
		}
	}
	
	/**
	 * Dropping the entry makes that row bind collapsed, because a missing key hides the exclude
	 * icon.
	 */
	public void resetExpanded(int position){
		expandedStates.remove(position);
	}
	
	public void setItemListener(ChartLoader listener){
		itemListener = listener;
	}
	
	@Override
	public int getCount() {
		 // Two fixed rows come before the values; five values give seven rows.
		 return (measurements.size() + 2);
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
    public int getViewTypeCount() {
        // Must equal the number of distinct values that getItemViewType returns (0, 1 and 2);
        // otherwise ListView could hand a row a recycled view with the wrong layout.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // chart row, then label row, then one row per measurement
        if (position == 0) return 0;
        if (position == 1) return 1;
        return 2;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		int type = getItemViewType(position);
		
		View rowView;
		MeasureRowHolder measureHolder;
		HeaderRowHolder headerHolder;
		LabelRowHolder labelHolder;
		
		switch (type)
		{
		case 0:
			// Because view types are separate, a non-null convertView here always carries a
			// MeasureRowHolder.
			if (convertView == null) {
				 measureHolder = new MeasureRowHolder();
				
				 rowView = inflater.inflate(R.layout.item_chart_row, null);
				 measureHolder.icon = (ImageView) rowView.findViewById(R.id.item_chart_icon);
				 measureHolder.title = (TextView) rowView.findViewById(R.id.item_chart_title);
				 measureHolder.badge = (ImageView) rowView.findViewById(R.id.item_chart_arrow);
				 measureHolder.actionIcon = (ImageView) rowView.findViewById(R.id.item_chart_badge);
				 measureHolder.value = (TextView) rowView.findViewById(R.id.item_chart_number);
				 measureHolder.unit = (TextView) rowView.findViewById(R.id.item_chart_unit);
				 measureHolder.chart = (LineChart) rowView.findViewById(R.id.item_chart_linechart);
				 measureHolder.container = (LinearLayout) rowView.findViewById(R.id.item_chart_linechart_container);
				 measureHolder.emptyText = (TextView) rowView.findViewById(R.id.list_item_empty_text);
				 
				 rowView.setTag(measureHolder);
				 
			} else {
				measureHolder = (MeasureRowHolder) convertView.getTag();
				rowView = convertView;
			}
			
			// The action icon is always hidden in this summary row.
			measureHolder.actionIcon.setVisibility(View.GONE);
		
			measureHolder.icon.setImageDrawable(
					activity.getResources().getDrawable(iconIds[colorIndex])
					);
			if(measureData.getType().getIndex() < labels.length){
				measureHolder.title.setText(labels[measureData.getType().getIndex()]);
			}else{
				measureHolder.title.setText("");
			}
			
			
			
			if(measurements.size() > 0){
            	measureHolder.emptyText.setVisibility(View.GONE);
            }else{
            	measureHolder.emptyText.setVisibility(View.VISIBLE);
            }
			
			
			measureHolder.value.setTextColor(chartColors[colorIndex]);
			
			String unitName = UnitConverter.getUnitName(activity, measureData.getType().getKey());
			
			float v = UnitConverter.convertForDisplay(activity, (float)measureData.getCurrentValue(), measureData.getType().getKey());
			
			measureHolder.unit.setText(""+v+" "+unitName);
		
			measureHolder.container.setBackgroundColor(activity.getResources().getColor(R.color.list_row_even));
			// The height is written straight into the existing layout params on each bind and does
			// not call setLayoutParams.
			measureHolder.container.getLayoutParams().height = chartHeight;
			
			// The chart is styled with the number of values before it is populated, in the same
			// order as the chart list.
			ChartHelper.styleLineChart(activity, 
					measureHolder.chart,
					measureData.getType().getKey(),
					chartColors[colorIndex], 
					BTLiveApplication.TypefaceCache.getTypeface(activity, activity.getString(R.string.fontawesome)),
					unitName,
					measurements.size(),
					activity.getResources().getColor(R.color.chart_bg)
					);
			
			ChartHelper.populateLineChart(activity, 
					measureHolder.chart, 
					measureData,
					5.0F, 
					activity.getResources().getColor(R.color.chart_bg) 
					);
			
			break;
		case 1:
			if (convertView == null) {
				labelHolder = new LabelRowHolder();

	    		rowView = inflater.inflate(R.layout.item_label_row, null);
	    		labelHolder.label = (TextView) rowView.findViewById(R.id.item_list_title);
				 
				 rowView.setTag(labelHolder);
				 
			} else {
				labelHolder = (LabelRowHolder) convertView.getTag();
				rowView = convertView;
			}
			
			// The label joins three parts with spaces: a string resource, the name for the type
			// and the label for the type.
			if(measureData.getType().getIndex() < labels.length){
				labelHolder.label.setText(activity.getResources().getString(R.string.label_medida_digital)+" "+names[measureData.getType().getIndex()]+" "+labels[measureData.getType().getIndex()]);
			}else{
				labelHolder.label.setText("");
			}
			
			break;
		case 2:
			if (convertView == null) {
				 headerHolder = new HeaderRowHolder();
				 rowView = inflater.inflate(R.layout.item_measure_row, null);

				 headerHolder.container = (LinearLayout) rowView.findViewById(R.id.item_measure_container);
				 headerHolder.primaryText = (TextView)rowView.findViewById(R.id.item_measure_primary_text);
				 headerHolder.secondaryText = (TextView)rowView.findViewById(R.id.item_measure_value);
				 
				 rowView.setTag(headerHolder);
				 
			} else {
				headerHolder = (HeaderRowHolder) convertView.getTag();
				rowView = convertView;
			}	
			
			// The exclude icon is not kept in the holder, so it is looked up again on every bind.
			final ImageView exclude = (ImageView)rowView.findViewById(R.id.item_measure_exclude_text);
			
			// When the measurement reports itself empty, the row shows a fixed text, clears the
			// value and hides the icon without reading measurements.
			if(measureData.isEmpty()){
			 
				headerHolder.primaryText.setText("Nenhuma medida cadastrada");
				headerHolder.secondaryText.setText("");
				
				exclude.setVisibility(View.GONE);
				
			}else{
			
				 // The offset skips the chart and label rows; position 2 reads measurements[0].
				 final DatedValue item = (DatedValue)measurements.get(position - 2);
				 
				 headerHolder.primaryText.setText(DateUtils2.formatLongDate(activity, item.getDate()));
				 
				 unitName = UnitConverter.getUnitName(activity, measureData.getType().getKey());
					
					String unitVal = ""+UnitConverter.convertForDisplay(activity, item.getValue(), measureData.getType().getKey());
					
					unitVal += " ";
					
					
					// Only the number and its trailing space are bold. For "72.5 kg", the span
					// covers characters 0 to 5 ("72.5 "), and "kg" stays normal.
					Spannable spannable = new SpannableString(unitVal+unitName);
                    spannable.setSpan(
                                    new StyleSpan(
                                            android.graphics.Typeface.BOLD),
                                    0,
                                    unitVal.length(),
                                    0);
                    
                    headerHolder.secondaryText.setText(spannable);
                 
                    
                    // Only a stored true shows the icon; false and a missing key both hide it.
                    // Setting it on every bind matters because recycled rows keep their old
                    // visibility.
                    if(expandedStates.containsKey(position)){
                    	boolean expand = (Boolean)expandedStates.get(position);
                    	if(expand){
                    		exclude.setVisibility(View.VISIBLE);
                    	}else{
                    		exclude.setVisibility(View.GONE);
                    	}
                    }else{
                    	exclude.setVisibility(View.GONE);
                    }
                    
                    
                    // Reports position - 2, the index into measurements rather than the adapter
                    // position.
                    exclude.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        	if(itemListener != null)
                        		itemListener.showItemOptions(position - 2);
                        }
                    });
                    
                    headerHolder.container.setOnTouchListener(new View.OnTouchListener(){

						@Override
						public boolean onTouch(final View v, final MotionEvent m) {
							
							// On touch-down, the background becomes a transition drawable picked
							// by the same parity rule as applyRowBackground. It runs for the
							// long-press timeout, so the fill finishes about when a long press
							// fires.
							if(m.getAction() == MotionEvent.ACTION_DOWN){
								TransitionDrawable trans;
								if ((position % 2) == 0 && position > 0) {
									trans = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.transition_item_list_even_press_animation);
								}else{
									trans = (TransitionDrawable) activity.getResources().getDrawable(R.drawable.transition_item_list_odd_press_animation);
								}
								// Padding is saved before the background change and restored after
								// it, because setBackgroundDrawable can replace the view's padding
								// with the drawable's.
								int padB = v.getPaddingBottom();
								int padT = v.getPaddingTop();
								int padR = v.getPaddingRight();
								int padL = v.getPaddingLeft();
								
								v.setBackgroundDrawable(trans);
								v.setPadding(padL, padT, padR, padB); 
								trans.startTransition(ViewConfiguration.getLongPressTimeout());
							}
							
							else if (m.getAction() == MotionEvent.ACTION_UP) {
			                	// Lifting or cancelling the touch puts back the plain colour; a
			                	// move leaves the transition running.
			                	applyRowBackground(v, position);
			                 }
							
							else if (m.getAction() == MotionEvent.ACTION_MOVE) {
								
			                 }
							
							else if (m.getAction() == MotionEvent.ACTION_CANCEL) {
			                	applyRowBackground(v, position);
			                 }
							
							
							// Returning false leaves the event unconsumed, so the click and
							// long-click listeners below still fire.
							return false;
						}
                    	
                    });
                    
                    // Returning true consumes the long press, so the click listener does not also
                    // run and hide the icon again.
                    headerHolder.container.setOnLongClickListener(new View.OnLongClickListener(){

						@Override
						public boolean onLongClick(View v) {
							applyRowBackground(v, position);
							exclude.setVisibility(View.VISIBLE);
							expandedStates.put(position, true);
							return true;
						}
                    	
                    });
                    
                    headerHolder.container.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							exclude.setVisibility(View.GONE);
							// The row records false rather than removing the key; both states bind
							// as collapsed.
							expandedStates.put(position, false);
						}
                    	
                    });
                    
                    
			}
	                
		
			break;
		default:
			rowView = convertView;
			break;
		}
		
		
		
		// Applied after every branch, so the chart and label rows also get the alternating colour
		// by position.
		applyRowBackground(rowView,position);
		
		return rowView;
	}

}
