/*
 * Binds a RecyclerView that shows header views, then one row per exercise, then footer views, all
 * in one adapter-position space. The header count is the offset that every lookup into the
 * exercise list subtracts. Taps and long presses on rows drive the inherited multi-choice checked
 * state, which onToggleItem reports to the fragment listener, and edit mode blocks both. Exercises
 * the user swaps in are kept in a map keyed by the replaced exercise's id, so rows show the
 * replacement's name and image with a changed marker until cleared. Enabling or disabling
 * exercises updates the entities in place and sends the new state through TrainingManager.
 */
package com.quabenex.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Exercise;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.TrainingManager;
import com.quabenex.ui.ExercisesListFragment;
import com.quabenex.ui.custom.recyclerview.ChoiceCapableAdapter;
import com.quabenex.ui.custom.recyclerview.ChoiceMode;
import com.quabenex.ui.custom.recyclerview.MultiChoiceMode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Data binder for exercise list
 *
 */
public class ExerciseAdapter extends ChoiceCapableAdapter<RecyclerView.ViewHolder> {

    /**
     * The three view-type values only need to differ: getItemViewType picks one by position, and
     * onCreateViewHolder builds an exercise row for TYPE_ITEM and a header/footer container for
     * either other value.
     */
    public static final int TYPE_HEADER = 10;
    public static final int TYPE_FOOTER = 20;
    public static final int TYPE_ITEM = 30;

    /**
     * Header and footer views are kept as views and placed into recycled containers at bind time.
     * addFooter and addHeader skip views already present, so each view appears at most once.
     */
    private List<View> mFooters  = new ArrayList<View>();
    private List<View> mHeaders  = new ArrayList<View>();

    private Context mContext;
    private List<Exercise> mExerciseList;
    private String mTrainingRoutineId;
    private Resources mRes;
    private ExercisesListFragment.OnExerciseEventsListener mOnExerciseEventsListener;
    /**
     * Maps the id of an exercise being replaced to its replacement. It is created empty by
     * clearChangedExercises, which the constructor calls, so it is set before any row binds.
     */
    private Map<String, Exercise> mChangedExercises;
    private TrainingManager mTrainingManager;
    private String mEnvironmentId;
    
    /**
     * Read by the row click handlers: while true, taps and long presses on rows do nothing.
     */
    public boolean mIsEditModeOn;
    

    /**
     *  Constructor of class
     */
    public ExerciseAdapter(Context context, List<Exercise> exerciseList, String trainingRoutineId, ExercisesListFragment.OnExerciseEventsListener exerciseEventsListener) {
        // Rows use the base class's multi-choice checked state, keyed by adapter position, so
        // checked positions include the header offset.
        super(new MultiChoiceMode());
        mContext = context;
        mTrainingRoutineId = trainingRoutineId;
        mExerciseList = exerciseList;
        mRes = mContext.getResources();
        mOnExerciseEventsListener = exerciseEventsListener;
        
        mTrainingManager = new TrainingManager(mContext);
        
        // The environment id is later mapped through the constants table into the metric sent with
        // each enable/disable analytics event.
        mEnvironmentId = Utilities.TrainingUtils.getSelectedEnvironment(context);
        
        setEditModeOn(false);
        // This must run here because bindExercise reads mChangedExercises and needs the map to
        // exist.
        clearChangedExercises();
    }

    /**
     * Method for call when need create a new view
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;

        View view;

        // Headers and footers share one layout. HeaderFooterViewHolder casts its root to
        // RelativeLayout, so that layout must keep a RelativeLayout root. The actual header or
        // footer view is added later, in onBindViewHolder.
        if(viewType == TYPE_ITEM) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_exercise, parent, false);
            holder = new ExerciseHolder(view);

        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.exercise_footer, null);
            holder = new HeaderFooterViewHolder(view);
        }

        return holder;
    }

    /**
     * Method for fill the holder with data
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Exercise e;
        View v;
        switch (type) {

            case TYPE_ITEM:
                // The exercise list is indexed with the adapter position minus the header count,
                // since headers come first. The header case below uses the raw
                // position.
                e = mExerciseList.get(position - mHeaders.size());
                // Checked state is looked up by adapter position, not list index, which is how
                // rows toggle it.
                boolean isChecked = isChecked(position);
                holder.itemView.setSelected(isChecked);
                ((ExerciseHolder) holder).bindExercise(e, isChecked);
                break;
            case TYPE_HEADER:
                v = mHeaders.get(position);
                prepareHeaderFooter((HeaderFooterViewHolder) holder, v);
                break;
            case TYPE_FOOTER:
                // Footers come after the headers and the exercises, so both counts are subtracted.
                // With 1 header and 5 exercises, position 6 gives footer index 0.
                v = mFooters.get(position - mExerciseList.size() - mHeaders.size());
                prepareHeaderFooter((HeaderFooterViewHolder) holder, v);
                break;

        }
    }

    /**
     * Resets the format and container for this Header or Footer and
     * adds the received view to the Viewholder's base.
     */
    private void prepareHeaderFooter(HeaderFooterViewHolder vh, View view) {
        // A recycled container may still hold the view it showed before. Emptying it first keeps
        // exactly one header or footer per container.
        vh.base.removeAllViews();
        vh.base.addView(view);
    }

    /**
     * Method for get the number of items
     */
    @Override
    public int getItemCount() {
        return mHeaders.size() + mExerciseList.size() + mFooters.size();
    }

    /**
     * Get the type of view that will be created by this adapter for the item at the specified position.
     */
    @Override
    public int getItemViewType(int position){
        // Positions below the header count are headers, positions at or beyond headers plus
        // exercises are footers, and the rest are items. With 1 header, 5 exercises and 2 footers,
        // 0 is a header, 1 to 5 are items, and 6 and 7 are footers.
        return position < mHeaders.size() ? TYPE_HEADER : position >= mHeaders.size() + mExerciseList.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    /**
     * Indexes the exercise list directly, so the caller must pass a list index; an adapter
     * position would first need the header count subtracted.
     */
    public Exercise getItemAtPosition(int position){
        return mExerciseList.get(position);
    }
    
    /**
     * Receives an adapter position and subtracts the header count to find the exercise. It passes
     * the listener the new state, the checked count at the time of the call, and the exercise.
     */
    @Override
	public void onToggleItem(int position, boolean isNowChecked) {
	    int checkedExercises = getCheckedCount();
	    mOnExerciseEventsListener.onExerciseToggle(isNowChecked, checkedExercises, mExerciseList.get(position - mHeaders.size()));
	}
    
    /**
     * Checks or unchecks every exercise row, shifting each list index by the header count so
     * headers and footers are never marked.
     */
    public void setAllItemsSelectedState(boolean selected) {
    	for (int i = 0; i < mExerciseList.size(); i++) {
    		setChecked(i + mHeaders.size(), selected);
    	}
    }
    
    /**
     * A null argument flips each checked exercise's own enabled flag, while true or false sets all
     * of them to that value. The three lists are filled in step, so index i in each describes the
     * same exercise, and a single TrainingManager call sends them all after the visit. Each
     * visited row is toggled, so the selection is cleared as part of the operation.
     */
    public void toggleEnabledStateOfSelectedExercises(final Boolean enabled) {
    	
    	final List<String> exerciseIds = new ArrayList<String>();
    	final List<String> sequenceState = new ArrayList<String>();
        final List<Boolean> enabledState = new ArrayList<Boolean>();
    	
    	visitChecks(new ChoiceMode.Visitor() {
			@Override
			public void onCheckedPosition(int position) {
				Exercise e = mExerciseList.get(position - mHeaders.size());
				if (enabled != null) {
					e.enabled = enabled;
				} else {
					e.enabled = !e.enabled;
				}
								
				exerciseIds.add(e.exerciseId);
				sequenceState.add(e.sequence);
				enabledState.add(Boolean.valueOf(e.enabled));
				
				// One analytics event is sent per exercise, naming its new state and the exercise.
				// The context is cast to Activity, so the adapter must be built with an Activity
				// context.
				String gaAction = e.enabled ? "enable exercise" : "disable exercise"; 
				Utilities.GAUtils.sendAnalyticsDataEvent((Activity)mContext, 
						"personal trainer online", gaAction, e.name, Utilities.GAUtils.getCustomMetricsMap(9, Constants.Environment.sEnvironmentMapping.get(mEnvironmentId)));
				
				toggleChecked(position);
			}
		});
    	
        mTrainingManager.updateExerciseState(exerciseIds, sequenceState, enabledState, mTrainingRoutineId, null);
    }
    
    /**
     * Sets one exercise's enabled flag and sends it as one-element lists, in the same format as
     * the bulk method, then redraws its row. position goes straight to notifyItemChanged, so it
     * must be an adapter position that includes the headers.
     */
    public void toggleEnabledStateOfExercise(boolean isChecked, final Exercise exercise, final int position) {
    	final List<String> exerciseIds = new ArrayList<String>();
    	final List<String> sequenceState = new ArrayList<String>();
        final List<Boolean> enabledState = new ArrayList<Boolean>();
    	
    	exercise.enabled = isChecked;
    	exerciseIds.add(exercise.exerciseId);
    	sequenceState.add(exercise.sequence);
    	enabledState.add(isChecked);

        mTrainingManager.updateExerciseState(exerciseIds, sequenceState, enabledState, mTrainingRoutineId, null);

    	notifyItemChanged(position);
    }
    
    /**
     * Update dataset and notify data changed
     */
    public void updateDataset(final List<Exercise> exerciseList) {
        // Only the list reference is replaced: headers, footers and checked state stay as they
        // are, and every row is rebound.
        mExerciseList = exerciseList;
        notifyDataSetChanged();
    }

    /**
     * Set with edit mode is on
     * @param isOn
     */
    public void setEditModeOn(boolean isOn) {
    	mIsEditModeOn = isOn;
    }

    /**
     *  Added a changedExercise to the "changed exercise" id list, so his view
     *  can show a shape that indicates it has already been changed.
     * @param newExercise exercise to now be changed
     */
    public void setChangedExercise(String currentExerciseId, Exercise newExercise) {
        // A second call with the same id overwrites the earlier replacement. Every row is redrawn,
        // not only the affected one.
        mChangedExercises.put(currentExerciseId, newExercise);
        notifyDataSetChanged();
    }

    /**
     * Removed an exerciseid associated with a changed exercise.
     * @param currentExerciseId exercise id to remove
     */
    public void clearChangedExerciseId(String currentExerciseId) {
        mChangedExercises.remove(currentExerciseId);

        // With the map entry gone, each row whose id matches is redrawn at its list index plus the
        // header count. This drops its changed marker and shows its own name and image again.
        for (int i = 0; i < mExerciseList.size(); i++) {
            if (mExerciseList.get(i).exerciseId.compareTo(currentExerciseId) == 0)
                this.notifyItemChanged(i + mHeaders.size());
        }
    }

    /**
     * Clears the changed exercise list. Use after finalizing al the changes
     * on screen.
     */
    public void clearChangedExercises() {
        // A new empty map replaces the old one, and all rows are redrawn so every changed marker
        // disappears.
        mChangedExercises = new HashMap<String, Exercise>();
        notifyDataSetChanged();
    }

    public void addFooter(View v) {
        if (!mFooters.contains(v)) {
            mFooters.add(v);
            // The new footer is last, so its position is the total count minus one: 1 header, 5
            // exercises and now 2 footers give position 7.
            notifyItemInserted(mHeaders.size() + mExerciseList.size() + mFooters.size() - 1);
        }
    }

    public void addHeader(View v) {
        if (!mHeaders.contains(v)) {
            mHeaders.add(v);
            // A new header goes after the existing ones, just before the first exercise, and
            // shifts every exercise and footer down by one.
            notifyItemInserted(mHeaders.size() - 1);
        }
    }

    public void removeFooter(View v) {
        if(mFooters.contains(v)) {
            // The position is computed while the footer is still in the list, because indexOf
            // needs it there: 1 header, 5 exercises and a footer at index 0 give position 6. The
            // view is then detached from its container so it can be added elsewhere again.
            notifyItemRemoved(mHeaders.size() + mExerciseList.size() + mFooters.indexOf(v));
            mFooters.remove(v);
            if (v.getParent()!= null)
                ((ViewGroup)v.getParent()).removeView(v);
        }
    }

    public void removeHeader(View v) {
        if(mHeaders.contains(v)) {
            // Same order as removeFooter: compute the position, remove the header, then detach the
            // view from whatever container held it.
            notifyItemRemoved(mHeaders.indexOf(v));
            mHeaders.remove(v);
            if (v.getParent() != null)
                ((ViewGroup) v.getParent()).removeView(v);
        }
    }

    /**
     * Holds one exercise row. Its handlers read and change the enclosing adapter's edit mode,
     * changed map and checked state, which is why it is an inner class rather than a static one.
     */
    public class ExerciseHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public final View mView;
        private ImageView mImageViewExercise;
        private ImageView mImageViewSelected;
        private TextView mTextViewExerciseName;
        private TextView mTextViewExerciseSeries;
        private ImageView mImageViewDone;
        private ImageView mImageViewMenu;
        private RelativeLayout mRelativeLayoutExerciseRow;
        private View mViewDisable;
        private TextView mTextViewHyphen;
        private TextView mTextViewCircuit;
        private View mShapeViewChanged;
        
        private Exercise mExercise;
        
        public ExerciseHolder(View itemView) {
            super(itemView);
            mView = itemView;

            mRelativeLayoutExerciseRow = (RelativeLayout) itemView.findViewById(R.id.relativeLayout_row);
            mImageViewExercise = (ImageView) itemView.findViewById(R.id.imageView_exercise);
            mImageViewSelected = (ImageView) itemView.findViewById(R.id.imageView_selected);
            mImageViewMenu = (ImageView) itemView.findViewById(R.id.imageView_exercise_menu);
            mTextViewExerciseName = (TextView) itemView.findViewById(R.id.textView_exercise_name);
            mTextViewExerciseSeries = (TextView) itemView.findViewById(R.id.textView_series_description);
            mImageViewDone = (ImageView) itemView.findViewById(R.id.imageView_Exercise_Complete);
            mViewDisable = (View) itemView.findViewById(R.id.view_disable);
            mTextViewHyphen = (TextView) itemView.findViewById(R.id.textView_hyphen);
            mTextViewCircuit = (TextView) itemView.findViewById(R.id.textView_circuit);
            mShapeViewChanged = (View) itemView.findViewById(R.id.shapeView_changed);

            mTextViewExerciseName.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            mTextViewExerciseSeries.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            mTextViewHyphen.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            mTextViewCircuit.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
            itemView.setLongClickable(true);

            mImageViewMenu.setOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The menu reports the exercise last bound to this holder and its current
                    // adapter position, which includes the headers.
                    mOnExerciseEventsListener.onPopupMenuClicked(mExercise, getAdapterPosition(), view);
                }
            });
        }

        public void bindExercise(Exercise exercise, boolean isChecked) {
        mExercise = exercise;

        if (exercise != null)
        {
        	String imageThumbnail;
        	String exerciseName;
        	
        	// A pending replacement only swaps the name and thumbnail shown. Block, sequence,
        	// enabled, series and done still come from the original exercise.
        	if  (mChangedExercises.containsKey(exercise.exerciseId))
        	{
        		Exercise changedExercise = mChangedExercises.get(exercise.exerciseId);
        		imageThumbnail = changedExercise.imageThumbnail;
                exerciseName = changedExercise.name;
                mShapeViewChanged.setVisibility(View.VISIBLE);
            } else {
                imageThumbnail = exercise.imageThumbnail;
                exerciseName = exercise.name;
                mShapeViewChanged.setVisibility(View.GONE);
            }

            // An empty thumbnail is passed as null, and the same placeholder drawable serves as
            // both the loading image and the error image.
            PicassoWrapper.load(mContext, TextUtils.isEmpty(imageThumbnail) ? null : imageThumbnail).placeholder(R.drawable.placeholder_equip).error(R.drawable.placeholder_equip).into(mImageViewExercise);

            // sequence is parsed even when a block exists, so a non-numeric sequence throws
            // NumberFormatException on any row.
            Integer blockNo = TextUtils.isEmpty(exercise.executionBlock) ? null : Integer.parseInt(exercise.executionBlock);
            Integer sequence = Integer.parseInt(exercise.sequence);
            if(blockNo != null) { // circuit style
                // The circuit label and its hyphen show only when exerciseType is "0", but the
                // label text is set either way.
                boolean isCircuit = "0".equals(exercise.exerciseType);
                mTextViewHyphen.setVisibility(isCircuit ? View.VISIBLE : View.GONE);
                mTextViewCircuit.setVisibility(isCircuit ? View.VISIBLE : View.GONE);
                mTextViewCircuit.setText(mRes.getString(R.string.training_circuit, exercise.executionBlock));
                // Backgrounds alternate by block parity, so all exercises in one block share a
                // color: blocks 2 and 4 use row1, and blocks 1 and 3 use row2.
                if (blockNo % 2 == 0)
                    mRelativeLayoutExerciseRow.setBackgroundResource(R.drawable.selector_exercise_row1);
                else
                    mRelativeLayoutExerciseRow.setBackgroundResource(R.drawable.selector_exercise_row2);
            } else { // passive row style
                mTextViewHyphen.setVisibility(View.GONE);
                mTextViewCircuit.setVisibility(View.GONE);
                // Without a block, the parity of the sequence number alternates the background row
                // by row: sequence 2 uses row1, and sequence 3 uses row2.
                if (sequence % 2 == 0)
                    mRelativeLayoutExerciseRow.setBackgroundResource(R.drawable.selector_exercise_row1);
                else
                    mRelativeLayoutExerciseRow.setBackgroundResource(R.drawable.selector_exercise_row2);
            }

            if(isChecked)
                mImageViewSelected.setVisibility(View.VISIBLE);
            else
                mImageViewSelected.setVisibility(View.GONE);

            // Disabled exercises show the disable view; enabled ones hide it.
            if (exercise.enabled)
                mViewDisable.setVisibility(View.GONE);
            else
                mViewDisable.setVisibility(View.VISIBLE);

            mTextViewExerciseName.setText(exerciseName);
            // The series count picks the plural form and is also passed as the format argument.
            mTextViewExerciseSeries.setText(mRes.getQuantityString(R.plurals.training_exercise_series, exercise.series.size(), exercise.series.size()));

            if (exercise.done)
                mImageViewDone.setVisibility(View.VISIBLE);
            else
                mImageViewDone.setVisibility(View.GONE);           
            }        		
        }

        @Override
        public void onClick(View view) {
        	
        	// We won't allow selection on edit mode
        	if (!mIsEditModeOn && mOnExerciseEventsListener != null && mExercise != null) {
                BTLiveLog.debug("ExerciseAdapter: onClick view exercise " + mExercise.exerciseId);
                // In multiple-select mode a tap toggles the row the same way a long press does.
                // Otherwise the listener opens the exercise and is told whether any replacements
                // are still pending.
                if (isMultipleSelectModeOnUse()) {
                    multipleSelectToggle();
                } else {
                    mOnExerciseEventsListener.exerciseClicked(mExercise, mChangedExercises.size() > 0);
                }
            }
        }
        
		@Override
		public boolean onLongClick(View v) {
			
			// We won't allow selection on edit mode
        	if (!mIsEditModeOn && mOnExerciseEventsListener != null && mExercise != null) {
                BTLiveLog.debug("ExerciseAdapter: onLongClick exercise " + mExercise.exerciseId);

                multipleSelectToggle();
            }

			// Returns true even when edit mode blocked the toggle, which consumes the long press
			// so no click follows it.
			return (true);
		}

        private void multipleSelectToggle() {
            // Uses the adapter position, header offset included, which is the form the checked
            // state and onToggleItem expect.
            int pos = getAdapterPosition();
            toggleChecked(pos);
        }
    }

    /**
     * Static because it needs nothing from the adapter. base is the inflated root, which is
     * emptied and refilled on each bind.
     */
    public static class HeaderFooterViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout base;

        public HeaderFooterViewHolder(View itemView) {
            super(itemView);
            base = (RelativeLayout) itemView;
        }
    }
}
