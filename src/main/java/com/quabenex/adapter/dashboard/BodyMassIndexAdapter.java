package com.quabenex.adapter.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;

/**
 * Shows the body mass index categories as cells of equal width, sized so that three fill the list
 * width on phones and six on tablets. Labels come from two string arrays, and icons come from two
 * parallel drawable arrays, one for the highlighted state. setSelectedPosition stores the chosen
 * index and redraws the list, so that only that row shows the selector and the highlighted icon.
 * getCount follows the description array, so the values array and both six-entry icon arrays must
 * be at least that long.
 */
public class BodyMassIndexAdapter extends ArrayAdapter<String> {


    private LayoutInflater mInflater;

    private Context mContext;

    private String[] arrayDescription;

    private String[] arrayValues;

    /**
     * Icons by category index in the same order as the string arrays; selectedAssetsList holds the
     * highlighted version of each.
     */
    private int[] unselectedAssetsList;

    private int[] selectedAssetsList;

    /**
     * Holder of the row most recently bound; setText writes through this field, so it must run
     * right after getView assigns it.
     */
    private ViewHolder holder;

    // Selected item
    private int mSelectedPosition;

    /**
     * Full width of the list as passed by the caller, divided among the cells shown per screen.
     */
    private int mListViewWidth;

    // Define if its tablet or not
    private boolean isTablet;

    // Number of items shown on each screen
    private int numberOfItensOnScreen;


    public BodyMassIndexAdapter(Context context, int listWidth) {
        // No backing list is given to the superclass; the count and the row contents come from the
        // resource arrays instead.
        super(context, R.layout.custom_body_mass_index_list_item);

        this.mContext = context;
        this.mListViewWidth = listWidth;
        // -1 means no row is selected, since positions start at 0.
        this.mSelectedPosition = -1;

        // Defines the number of itens on each screen
        this.isTablet = this.mContext.getResources().getBoolean(R.bool.is_tablet);
        if (isTablet) {
            this.numberOfItensOnScreen = 6;
        } else {
            this.numberOfItensOnScreen = 3;
        }


        // Initialize array of data
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.arrayValues = context.getResources().getStringArray(R.array.body_mass_index_array_values);
        this.arrayDescription = context.getResources().getStringArray(R.array.body_mass_index_array);
        this.selectedAssetsList = new int[]{R.drawable.ic_lightweight_on_assets, R.drawable.ic_normalweight_on_assets, R.drawable.ic_overweight_on_assets,
                R.drawable.ic_obesity1_on_assets, R.drawable.ic_obesity2_on_assets, R.drawable.ic_obesity3_on_assets};
        this.unselectedAssetsList = new int[]{R.drawable.ic_lightweight_assets, R.drawable.ic_normalweight_assets, R.drawable.ic_overweight_assets,
                R.drawable.ic_obesity1_assets, R.drawable.ic_obesity2_assets, R.drawable.ic_obesity3_assets};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.custom_body_mass_index_list_item, parent, false);

            holder = new ViewHolder();

            holder.layout = (RelativeLayout) convertView.findViewById(R.id.body_mass_index_item_layout);

            // Selected lower layout
            holder.selector = (ImageView) convertView.findViewById(R.id.body_mass_index_item_selector_image_view);
            holder.icon = (ImageView) convertView.findViewById(R.id.body_mass_index_item_body_image_view);
            holder.weight = (TextView) convertView.findViewById(R.id.body_mass_index_item_weight_text_view);
            holder.condition = (TextView) convertView.findViewById(R.id.body_mass_index_item_condition_text_view);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Auxiliar length to make sure all the parent is filled
        int auxLength = 0;
        // Items at position 0 or numberOfItensOnScreen also take the leftover width
        if (position == 0 || position == numberOfItensOnScreen) {
            // The remainder of the division goes to the first cell of each screen so the cells
            // fill the width exactly. For width 1000 on a phone, 1000 / 3 = 333 with remainder 1,
            // so positions 0 and 3 get 334 and the rest 333.
            auxLength = mListViewWidth % numberOfItensOnScreen;
            holder.layout.getLayoutParams().width = (mListViewWidth / numberOfItensOnScreen) + auxLength;
        }
        // Every row sets its width, with auxLength 0 for the rest, because a recycled view would
        // otherwise keep the wider size of an earlier first cell.
        holder.layout.getLayoutParams().width = (mListViewWidth / numberOfItensOnScreen) + auxLength;

        // Set the fonts
        holder.weight.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Roboto-Regular.ttf"));
        holder.condition.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-SemiBold.otf"));


        // Only the stored selected position shows the selector image and the highlighted icon;
        // every other row hides the selector.
        if (position == mSelectedPosition) {
            // Case the view is the selected one, change the image of the selected item
            holder.selector.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(selectedAssetsList[position]));
        } else {
            // Case the view is not selected, show the unselected image
            holder.selector.setVisibility(View.GONE);
            holder.icon.setImageDrawable(mContext.getResources().getDrawable(unselectedAssetsList[position]));
        }

        setText(position);

        return convertView;
    }

    private class ViewHolder {
        RelativeLayout layout;
        ImageView selector;
        ImageView icon;
        TextView weight;
        TextView condition;
    }

    /**
     * Fills the weight range and condition label from the arrays at the same index as the icons.
     */
    private void setText(int pos) {
        holder.weight.setText(arrayValues[pos]);
        holder.condition.setText(arrayDescription[pos]);
    }


    @Override
    public int getCount() {
        return arrayDescription.length;
    }

    /**
     * Redraws the visible rows so the previous selection loses its highlight and the new one gains
     * it; pass -1 to clear it.
     */
    public void setSelectedPosition(int mSelectedPosition) {
        this.mSelectedPosition = mSelectedPosition;

        notifyDataSetChanged();
    }
}
