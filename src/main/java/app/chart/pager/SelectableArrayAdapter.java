/*
 * Fills a grid of tab icons, one per subtitle entry. The cell at selectedPosition shows its "on"
 * icon and every other cell shows its "off" icon. Each cell's width is totalWidth divided by
 * columnCount, which is 6 on tablets and 3 otherwise. setSelectedPosition stores the index and
 * calls notifyDataSetChanged so the cells rebind. getView leaves the current holder in a field,
 * and bindLabels fills that holder.
 */
package app.chart.pager;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.quabenex.R;

public class SelectableArrayAdapter extends ArrayAdapter {

	private final Context context;
	private final String[] subtitles;
	private final String[] titles;
	/**
	 * Both icon arrays have six entries and are indexed by position, alongside titles and
	 * subtitles.
	 */
	private final int[] normalIcons;
	private final int[] selectedIcons;
	private final LayoutInflater inflater;
	private final int columnCount;
	private final boolean isWide;
	private final int totalWidth;
	/**
	 * -1 matches no position, so every cell starts with its off icon.
	 */
	private int selectedPosition;
	/**
	 * Shared between getView and bindLabels; it points at the holder of the cell currently being
	 * bound.
	 */
	private TabHolder currentHolder;
	
	private class TabHolder {
		RelativeLayout container;
    	ImageView icon;    
        TextView title;
        TextView subtitle;
    }
	
	
	public SelectableArrayAdapter(Context context, int width) {
		super(context, R.layout.item_tab_chart_icon);

		this.context = context;
		this.totalWidth = width;
		selectedPosition = -1;
		isWide = context.getResources().getBoolean(R.bool.isTablet);
		
		if(isWide){
			columnCount = 6;
		}else{
			columnCount = 3;
		}
		
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);


		titles = context.getResources().getStringArray(
				R.array.fittrack_tab_title_array);
		subtitles = context.getResources().getStringArray(
				R.array.fittrack_tab_label_array);
		selectedIcons = new int[] { R.drawable.peso_botao_on,
				R.drawable.circunferencia_botao_on, R.drawable.pressao_botao_on,
				R.drawable.frequencia_botao_cardiaca_on,R.drawable.frequencia_botao_on, R.drawable.sono_botao_on };
		normalIcons = new int[] { R.drawable.peso_botao_off,
				R.drawable.circunferencia_botao_off,
				R.drawable.pressao_botao_off,
				R.drawable.frequencia_botao_cardiaca_off,
				R.drawable.frequencia_botao_off,
				R.drawable.sono_botao_off,  };
	}
	
	/**
	 * Writes to currentHolder, so it must run after getView has set that field for the same
	 * position.
	 */
	private void bindLabels(int position){
		
		currentHolder.title.setText(titles[position]);
		currentHolder.subtitle.setText(subtitles[position]);
		
	}
	
	
	public void setSelectedPosition(int position){
		selectedPosition = position;
		
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		 // The count comes from the subtitles, while titles and both icon arrays are indexed with
		 // the same position.
		 return subtitles.length;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View rowView = convertView;
		int rest = 0;
		if (rowView == null) {
		  rowView = inflater.inflate(R.layout.item_tab_chart_icon, parent, false);
		 

		  currentHolder = new TabHolder();
		  currentHolder.container = (RelativeLayout) rowView.findViewById(R.id.item_tab_chart_container);
		  currentHolder.icon = (ImageView) rowView.findViewById(R.id.item_tab_chart_icon);
		  currentHolder.title = (TextView) rowView.findViewById(R.id.item_tab_chart_title);
		  currentHolder.subtitle = (TextView) rowView.findViewById(R.id.item_tab_chart_label);
		 
		  rowView.setTag(currentHolder);
		} else {
		  currentHolder = (TabHolder) rowView.getTag();
		}
		
		
		 
		// On phones, cells 0 and columnCount - 1 add the remainder of the width division. With
		// width 1000, cells 0 and 2 get 333 + 1 = 334 and cell 1 gets 333; tablets leave rest at
		// 0.
		if(!isWide){
		 
			 if(position == 0 || position == (columnCount - 1))
			 {
				 rest = (totalWidth % columnCount);
			 }
			 
		}

		if(position == selectedPosition){
			currentHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, selectedIcons[position])
					);
		}else{
			currentHolder.icon.setImageDrawable(ContextCompat.getDrawable(context, normalIcons[position])
					);
		}

		bindLabels(position);
		
		// The width is written to the existing layout params on every bind, using integer division
		// plus rest.
		currentHolder.container.getLayoutParams().width = (totalWidth / columnCount) + rest;
		currentHolder.container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		return rowView;
	}

}
