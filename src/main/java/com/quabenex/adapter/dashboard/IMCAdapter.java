/*
 * Shows body mass index categories as equal-width items, one for each entry in the description
 * string array. Item width is the list width divided by 3 on phones or 6 on tablets.
 * setSelectedPosition stores an index and triggers a redraw, and getView then gives that item the
 * selector background and the "on" icon. Icons come from two six-element arrays indexed by
 * position, so the resource arrays can hold at most six entries.
 */
package com.quabenex.adapter.dashboard;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

public class IMCAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private LayoutInflater mInflater;
	private String[] arrayValues;
	private String[] arrayDescription;
	private int[] selectedAssetsList;
	private int[] unselectedAssetsList;
	/**
	 * Total width shared among the visible items; getView divides it by numberOfItensOnScreen.
	 */
	private int mListViewWidth;

	private int numberOfItensOnScreen;
	/**
	 * -1 means no item is selected, since no position equals it.
	 */
	private int mSelectedPosition;

	private boolean isTablet;

	private class ViewHolder{
		RelativeLayout layout;
		ImageView icon;
		TextView weight;
		TextView condition;
	}

	/**
	 * Shared between getView and setText: getView must assign it for the current row before
	 * calling setText.
	 */
	private ViewHolder holder;

	public IMCAdapter(Context context, int listViewWidth) {
		super(context, R.layout.custom_imc_item);
		this.mContext = context;
		this.mListViewWidth = listViewWidth;
		this.mSelectedPosition = -1;

		isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
		if(isTablet){
			this.numberOfItensOnScreen = 6;
		}else{
			this.numberOfItensOnScreen = 3;
		}

		this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.arrayValues = mContext.getResources().getStringArray(R.array.body_mass_index_array_values);
		this.arrayDescription = mContext.getResources().getStringArray(R.array.body_mass_index_array);

		selectedAssetsList = new int[6];
		this.selectedAssetsList[0] = R.drawable.imc_weight_a_on;
		this.selectedAssetsList[1] = R.drawable.imc_weight_b_on;
		this.selectedAssetsList[2] = R.drawable.imc_weight_c_on;
		this.selectedAssetsList[3] = R.drawable.imc_weight_d_on;
		this.selectedAssetsList[4] = R.drawable.imc_weight_e_on;
		this.selectedAssetsList[5] = R.drawable.imc_weight_f_on;

		this.unselectedAssetsList = new int[6];
		this.unselectedAssetsList[0] = R.drawable.imc_weight_a;
		this.unselectedAssetsList[1] = R.drawable.imc_weight_b;
		this.unselectedAssetsList[2] = R.drawable.imc_weight_c;
		this.unselectedAssetsList[3] = R.drawable.imc_weight_d;
		this.unselectedAssetsList[4] = R.drawable.imc_weight_e;
		this.unselectedAssetsList[5] = R.drawable.imc_weight_f;
	}

	@Override
		 public View getView(int position, View convertView, ViewGroup parent) {
		int remainder=0;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.custom_imc_item, parent, false);

			holder = new ViewHolder();

			holder.layout = (RelativeLayout)convertView.findViewById(R.id.body_mass_index_item_layout);
			holder.icon = (ImageView)convertView.findViewById(R.id.body_mass_index_item_body_image_view);
			holder.weight = (TextView)convertView.findViewById(R.id.body_mass_index_item_weight_text_view);
			holder.condition = (TextView)convertView.findViewById(R.id.body_mass_index_item_condition_text_view);

			convertView.setTag(holder);

		}
		else {
			holder = (ViewHolder) convertView.getTag();
		}

		// On phones the first and last visible items absorb the leftover width
		if(!isTablet && (position==0 || position==numberOfItensOnScreen-1)){
			// For example, a width of 1000 on a phone gives 1000 / 3 = 333 per item with remainder
			// 1, so positions 0 and 2 get 334 and position 1 gets 333. On tablets the remainder
			// stays 0.
			remainder = mListViewWidth % numberOfItensOnScreen;
		}

		if(position==mSelectedPosition){
			holder.layout.setBackground(ContextCompat.getDrawable(mContext, R.drawable.imc_selector));
			// Both icon arrays are indexed directly by position, which is valid for positions 0
			// through 5.
			holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, selectedAssetsList[position]));
		}else{
			holder.layout.setBackground(null);
			holder.icon.setImageDrawable(ContextCompat.getDrawable(mContext, unselectedAssetsList[position]));
		}

		setText(position);

		holder.layout.getLayoutParams().width = mListViewWidth / numberOfItensOnScreen + remainder;
		// The layout params are changed in place each bind, so recycled rows get the width for
		// their new position.
		holder.layout.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;

		holder.weight.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Exo2-Medium.ttf"));
		holder.condition.setTypeface(BTLiveApplication.Typefaces.get(getContext(), "Exo2-SemiBold.ttf"));

		return convertView;
	}

	private void setText(int position){
		holder.weight.setText(arrayValues[position]);
		holder.condition.setText(arrayDescription[position]);
	}

	@Override
	public int getCount() {
		// The count follows the description array; arrayValues must be at least as long, or
		// setText will fail.
		return arrayDescription.length;
	}

	public void setSelectedPosition(int position){
		this.mSelectedPosition = position;
		// Redraws every visible item so the old selection loses its highlight and the new one
		// gains it.
		notifyDataSetChanged();
	}
}
