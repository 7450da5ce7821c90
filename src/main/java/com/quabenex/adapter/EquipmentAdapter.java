/*
 * Lists equipment items under alphabetic pinned section headers and lets the user toggle which
 * items are selected. Every notifyDataSetChanged, including the one from setFilter, rebuilds the
 * section indexer from the current list's names. Binding a row shows its name, a basic-set label
 * and an image that gets rounded corners once loaded. The row looks faded or full depending on its
 * selection. Tapping a non-basic item flips isSelected on the Equipment object itself, records the
 * id in a set of changed ids and passes that set's size to the listener.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Equipment;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.squareup.picasso.Callback;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import lb.library.SearchablePinnedHeaderListViewAdapter;
import lb.library.StringArrayAlphabetIndexer;

public class EquipmentAdapter extends SearchablePinnedHeaderListViewAdapter<Equipment> {

	/**
	 * Corner radius used both for the placeholder mask and for the mask applied after a successful
	 * image load, so the two look alike.
	 */
	private static final float MASK_RADIUS = 2.0f;
	private List<Equipment> mEquipmentList = new ArrayList<>();

	private Context mContext;
	private Drawable mPlaceHolder;
	private int mItemLayoutResource;
	private Animation mAnimationBounceIn;
	private Animation mAnimationBounceOut;
	/**
	 * Ids whose selection has been toggled an odd number of times since this adapter was created.
	 */
	private Set<String> mChangedEquipment;

	private AdapterInterface mStatusListener;

	public interface AdapterInterface {
		void onEquipmentStatusChanged(int changeCount);
	}

    public EquipmentAdapter(Context context, int resource, List<Equipment> equipmentList, AdapterInterface listener) {

		mContext = context;
        mItemLayoutResource = resource;
        mEquipmentList = equipmentList;
		mAnimationBounceIn = AnimationUtils.loadAnimation(mContext, R.anim.bounce_check_in);
		mAnimationBounceOut = AnimationUtils.loadAnimation(mContext, R.anim.bounce_out);

		mStatusListener = listener;
		mPlaceHolder = Utilities.applyRoundedMaskIntoDrawable(R.drawable.placeholder_equip, MASK_RADIUS, context);

		mChangedEquipment = new HashSet<>();

		// Keeps the section indexer in step with mEquipmentList; this constructor sets none
		// itself, so one is installed on the first change notification.
		registerDataSetObserver(new DataSetObserver() {
			@Override
			public void onChanged() {
				super.onChanged();
				String[] generatedContactNames = generateEquipmentNames(mEquipmentList);
				setSectionIndexer(new StringArrayAlphabetIndexer(generatedContactNames, true));
			}
		});

    }

	/**
	 * A null list gives an empty array instead of failing.
	 */
	private String[] generateEquipmentNames(List<Equipment> equipments) {
		ArrayList<String> equipmentsNames = new ArrayList<>();
		if(equipments!=null){
			for (Equipment equipment : equipments) {
				equipmentsNames.add(equipment.name);
			}
		}
		return equipmentsNames.toArray(new String[equipmentsNames.size()]);
	}
	
	@Override
	public CharSequence getSectionTitle(int sectionIndex) {
		// Casts each section to AlphaBetSection, which holds because this adapter only installs
		// StringArrayAlphabetIndexer.
		return ((StringArrayAlphabetIndexer.AlphaBetSection)getSections()[sectionIndex]).getName();
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;

        // Only a null convertView is inflated; a recycled view is expected to carry the ViewHolder
        // set here.
        if (convertView == null) {
        	LayoutInflater vi = (LayoutInflater) mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		    convertView = vi.inflate(mItemLayoutResource, null);

		    viewHolder = new ViewHolder();
	        viewHolder.imageViewEquipment = (ImageView) convertView.findViewById(R.id.imageView_equipment);
	        viewHolder.imageViewSelectedEquipment = (ImageView) convertView.findViewById(R.id.imageView_selected_equipment);
	        viewHolder.textViewEquipmentName = (TextView) convertView.findViewById(R.id.textView_equipment_name);
	        viewHolder.textViewBasicSet = (TextView) convertView.findViewById(R.id.textView_basic_set);
	        viewHolder.headerView = (TextView) convertView.findViewById(R.id.header_text);

			viewHolder.textViewEquipmentName.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf"));
			viewHolder.textViewBasicSet.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));

	        convertView.setTag(viewHolder);

        } else viewHolder = (ViewHolder) convertView.getTag();

        final Equipment equipment = mEquipmentList.get(position);
    	if (equipment != null) {

			// isClicked is false while binding, so rows scrolling back into view never play the
			// check animation.
			changeEquipmentSelection(equipment.isSelected, false, viewHolder);
			viewHolder.textViewEquipmentName.setText(equipment.name);
	        if (equipment.isBasicSet) viewHolder.textViewBasicSet.setVisibility(View.VISIBLE);
			else viewHolder.textViewBasicSet.setVisibility(View.GONE);

			// The pre-masked placeholder shows while loading. The error drawable is the raw
			// resource without the mask, because the mask only runs in onSuccess.
			PicassoWrapper.load(mContext, equipment.imageUrl)
					.placeholder(mPlaceHolder)
					.error(R.drawable.placeholder_equip)
					.into(viewHolder.imageViewEquipment, new Callback() {
						@Override
						public void onSuccess() {
							Utilities.applyRoundedMask(viewHolder.imageViewEquipment, MASK_RADIUS);
						}

						@Override
						public void onError() {
							//intentionally blank
						}

					});

			// A new listener is set on each bind, so it captures this position's equipment and
			// holder rather than those of the row the view showed before.
			convertView.setOnClickListener(new View.OnClickListener () {
						@Override
						public void onClick(View v) {
							// Basic-set items cannot be toggled.
							if (!equipment.isBasicSet) {
								equipment.isSelected = !equipment.isSelected;
								changeEquipmentSelection(equipment.isSelected, true, viewHolder);
								markChangedStatus(equipment.id);
								if (mStatusListener != null) mStatusListener.onEquipmentStatusChanged(mChangedEquipment.size());
							}
						}
					}
			);
        }
    	bindSectionHeader(viewHolder.headerView, null, position);

        return convertView;
	}

	/**
	 * Adding or removing the id makes the set count net changes. Tapping A, then B, then A again
	 * leaves {B}, so the listener gets 1, 2, then 1.
	 */
	private void markChangedStatus(String id) {
		if (mChangedEquipment.contains(id)) mChangedEquipment.remove(id);
		else mChangedEquipment.add(id);
	}

	private void changeEquipmentSelection(boolean isSelected, boolean isClicked, ViewHolder viewHolder) {

		if (isSelected) {
			viewHolder.imageViewEquipment.setAlpha(1.0f);
			if (isClicked) viewHolder.imageViewSelectedEquipment.startAnimation(mAnimationBounceIn);
			viewHolder.imageViewSelectedEquipment.setVisibility(View.VISIBLE);
			viewHolder.textViewEquipmentName.setTextColor(ContextCompat.getColor(mContext, R.color.anamnese_text));
		} else {
			// Unselected items are drawn at 40 percent opacity with the lighter text color.
			viewHolder.imageViewEquipment.setAlpha(0.4f);
			if (isClicked) viewHolder.imageViewSelectedEquipment.startAnimation(mAnimationBounceOut);
			viewHolder.imageViewSelectedEquipment.setVisibility(View.INVISIBLE);
			viewHolder.textViewEquipmentName.setTextColor(ContextCompat.getColor(mContext, R.color.anamnese_text_40));
		}
	}

	@Override
	public boolean doFilter(Equipment item, CharSequence constraint) {
		boolean matches = true;

		// An empty or null constraint matches every item. Otherwise, an item with an empty or null
		// name never matches.
		if (!TextUtils.isEmpty(constraint)) {
			String displayName = item.name;
			// the item matches only if its name contains the constraint, ignoring case
			matches = !TextUtils.isEmpty(displayName)
					&& displayName.toLowerCase(Locale.getDefault()).contains(constraint.toString().toLowerCase(Locale.getDefault()));
		}

		return matches;
	}

	/**
	 * After setFilter this returns the filtered list, not the list given to the constructor.
	 */
	@Override
	public List<Equipment> getOriginalList() {
		return mEquipmentList;
	}

	/**
	 * Replaces the shown list with a new list of the matches, leaving the caller's list unchanged,
	 * then notifies, which rebuilds the section indexer.
	 */
	public void setFilter(List<Equipment> equipments, String query) {
		mEquipmentList = new ArrayList<>();
		mEquipmentList.addAll(processQueryOnEquipments(equipments, query));
		notifyDataSetChanged();
	}

	private List<Equipment> processQueryOnEquipments(List<Equipment> equipments, String query) {
		// query and every equipment name must be non-null because both are lowercased directly. An
		// empty query keeps every item, since every name contains "".
		String lowerQuery = query.toLowerCase();
		List<Equipment> filteredEquipmentList = new ArrayList<>();
		if (equipments != null) {
			for (Equipment equipment : equipments) {
				String equipmentName = equipment.name.toLowerCase();
				if (equipmentName.contains(lowerQuery)) {
					filteredEquipmentList.add(equipment);
				}
			}
		}
		return filteredEquipmentList;
	}

	/**
	 * Row views looked up once per inflated row and kept as its tag; headerView is passed to
	 * bindSectionHeader.
	 */
	private static class ViewHolder {
		private ImageView imageViewEquipment;
        private TextView textViewEquipmentName;
        private ImageView imageViewSelectedEquipment;
        private TextView textViewBasicSet;
        private TextView headerView;
        
    }
   
}
