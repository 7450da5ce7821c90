/*
 * Renders one row per BodyMeasurement: a cycling icon and badge, a title looked up by the
 * measurement type's index, the current value converted for display, and a line chart that
 * ChartHelper styles and then fills. Clicks on a row (except the first), its badge or its chart
 * forward the measurement's type to the optional ChartSource listener. The optional ChartCallback
 * receives each bound chart so it can animate it. Chart selections are kept per position in
 * chartStates, so a recycled row shows its saved highlight again when it is rebound.
 */
package app.chart.pager;

import app.listener.ChartCallback;
import app.listener.ChartSource;
import app.legacy.util.ChartHelper;
import app.legacy.util.UnitConverter;
import app.tracking.BodyMeasurement;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartListAdapter extends BaseAdapter {

	private final Context context;
	/**
	 * Colours come from a resource array and are indexed with position % 3, so the array needs at
	 * least three entries.
	 */
	private final int[] chartColors;
	/**
	 * Icons and badges repeat every three rows; for example, row 4 uses index 4 % 3 = 1.
	 */
	private final int[] iconIds;
	private final int[] badgeIds;
	/**
	 * Indexed by the measurement type's index; getView falls back to an empty title when that
	 * index is past the end.
	 */
	private final String[] labels;
	/**
	 * Untyped list; getView casts each element to BodyMeasurement.
	 */
	private final List items;
	private final LayoutInflater inflater;
	private ChartSource clickListener;
	private ChartCallback chartListener;
	/**
	 * Maps an Integer row position to the Highlight last selected in that row's chart; the chart
	 * listener writes it and getView reads it when the row is bound.
	 */
	private final Map chartStates;
    
    public ChartListAdapter(Context context, List items) {
        this.context = context;
        
        chartColors = context.getResources().getIntArray(R.array.chart_colour_array);
        iconIds = new int[] {
			   R.drawable.nova_fundo_azul, 
			   R.drawable.nova_fundo_roxo, 
			   R.drawable.nova_fundo_vinho
			};
        
        badgeIds = new int[] {
				R.drawable.icone_mais_branco_bg,
				R.drawable.icone_mais_roxo_bg,
				R.drawable.icone_mais_vinho_bg
				};
        
        labels = context.getResources().getStringArray(R.array.label_array);
        
        this.items = items;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        chartStates = new HashMap();
        
    }
    
    public void setChartListener(ChartCallback listener){
		chartListener = listener;
	}
    
    public void setClickListener(ChartSource listener){
    	clickListener = listener;
    }
    
    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int index) {
        return items.get(index);
    }
    
    @Override
    public long getItemId(int index) {
        return 0;
    }
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ChartRowHolder holder;
        View view = convertView;    
        
        // Views are looked up only when a row is first inflated; a recycled row gets its holder
        // back from the view tag.
        if (view == null) {
        	holder = new ChartRowHolder();
           
            // Passing the parent with attachToRoot false applies the parent's layout params and
            // leaves attaching to the list.
            view = inflater.inflate(R.layout.item_chart_row, parent, false);
        
            holder.icon = (ImageView) view.findViewById(R.id.item_chart_icon);
            holder.container = (RelativeLayout) view.findViewById(R.id.item_chart_row_container);
            holder.title = (TextView) view.findViewById(R.id.item_chart_title);
            holder.arrow = (ImageView) view.findViewById(R.id.item_chart_arrow);
            holder.badge = (ImageView) view.findViewById(R.id.item_chart_badge);
            holder.value = (TextView) view.findViewById(R.id.item_chart_number);
            holder.unit = (TextView) view.findViewById(R.id.item_chart_unit);
            holder.chart = (LineChart) view.findViewById(R.id.item_chart_linechart);
            holder.emptyText = (TextView) view.findViewById(R.id.list_item_empty_text);
            
            view.setTag(holder);
            
        } else {
            holder = (ChartRowHolder) view.getTag();
        }
        
        final BodyMeasurement item = (BodyMeasurement)items.get(position);
        
        List values = ((BodyMeasurement)items.get(position)).getValues();
        
        
        
        // An empty series shows the empty-state text, but the chart is still styled and populated,
        // with a value count of 0.
        if (values.isEmpty()) {
			holder.emptyText.setVisibility(View.VISIBLE);
		} else {
			holder.emptyText.setVisibility(View.GONE);
		}
        
        // For position 5, 5 % 3 = 2 picks the third badge and the third icon.
        holder.badge.setImageDrawable(context.getResources().getDrawable(badgeIds[position % 3]));
        
        holder.icon.setImageDrawable(context.getResources().getDrawable(iconIds[position % 3]));
        
        if(item.getType().getIndex() < labels.length){
        	holder.title.setText(labels[item.getType().getIndex()]);
        }else{
        	holder.title.setText("");
        }
        
        
        // The first row gets a listener that does nothing, rather than none. A recycled view may
        // carry the forwarding listener from another position, and this replaces it.
        if(position == 0){
        	
        	holder.arrow.setVisibility(View.GONE);
        	
        	holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	
                	
                	
                }
            });
        	
        }else{
        	holder.arrow.setVisibility(View.VISIBLE);
        	// position is captured when the row is bound, so the click looks up the type of
        	// whatever item is at that index when it is tapped.
        	holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                	if(clickListener != null)
                		clickListener.onTypeSelected(((BodyMeasurement)items.get(position)).getType());
                }
            });
        }
        
        // The badge and the chart both call onRangeSelected with the type, the row position and
        // null as the third argument.
        holder.badge.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if(clickListener != null)
            		clickListener.onRangeSelected(((BodyMeasurement)items.get(position)).getType(), position, null);
			}
		});
        
        
        holder.chart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 if(clickListener != null)
	            		clickListener.onRangeSelected(((BodyMeasurement)items.get(position)).getType(), position, null);
			}
		});
        
        // Only the colour of the value view is set here; the number itself goes into the unit view
        // below.
        holder.value.setTextColor(chartColors[position % 3]);
        
        String unitName = UnitConverter.getUnitName(context, item.getType().getKey());
        
        // The stored current value is narrowed to float, then converted using the type key, the
        // same key used for the unit name.
        float v = UnitConverter.convertForDisplay(context, (float)item.getCurrentValue(), item.getType().getKey());
        
        // For example, v = 72.5 and unit "kg" give "72.5 kg".
        holder.unit.setText(""+v+" "+unitName);
        
        
        // The chart is styled first, using the number of values, and populated afterwards with a
        // fixed 5.0F argument and the chart background colour.
        ChartHelper.styleLineChart(context, 
				holder.chart,
				item.getType().getKey(),
				chartColors[position % 3], 
				BTLiveApplication.TypefaceCache.getTypeface(context, context.getString(R.string.fontawesome)),
				unitName,
				values.size(),
				context.getResources().getColor(R.color.chart_bg)
				);
        
        ChartHelper.populateLineChart(context, 
				holder.chart, 
				item,
				5.0F, 
				context.getResources().getColor(R.color.chart_bg) 
				);
        
        holder.chart.setHighlightEnabled(false);
        holder.chart.setMarkerView(null);
        // Selecting a value stores its Highlight under this row's position, and clearing the
        // selection removes it, so the state outlives view recycling.
        holder.chart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
			
			@Override
			public void onValueSelected(Entry e, int dataSetIndex, Highlight mh) {
				 chartStates.put(position, mh);
			}

			@Override
			public void onNothingSelected() {
				chartStates.remove(position);
			}
		});
        
        // The saved highlight is re-applied by x index and data-set index after populateLineChart
        // has loaded the new data.
        Highlight selection = (Highlight) chartStates.get(position);
		
		if(selection != null){
			holder.chart.highlightValue(selection.getXIndex(), selection.getDataSetIndex());
		}
        
        // The callback runs last, so it receives a chart that is already styled and filled.
        if(chartListener != null){
        	chartListener.animateChart(position, holder.chart);
        }
        
        return view;
    }
    
    /**
     * holder for list items
     *
     */
    private static class ChartRowHolder {
    	RelativeLayout container;
    	ImageView icon;    
        TextView title;
        
        ImageView badge;
		TextView value;
		TextView unit;
		LineChart chart;
		ImageView arrow;
		TextView emptyText;        
    }



}
