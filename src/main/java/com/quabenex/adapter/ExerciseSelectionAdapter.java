/*
 * Backs a ListView of exercises, each row showing a name and a done marker. The ExerciseListener
 * both receives row clicks and supplies the current exercise. That exercise's row is colored black
 * and the others use the unselected color.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Exercise;

import java.util.List;

/**
 * ListView adapter for list exercises
 *
 */
public class ExerciseSelectionAdapter extends ArrayAdapter<Exercise> {

    public interface ExerciseListener {

        void onExerciseSelect(Exercise exercise, int position);

        Exercise getCurrentExercise();
    }

    private Context mContext;
    private int mItemLayoutResource;
    private List<Exercise> mExerciseList;
    private ExerciseListener mExerciseListener;

    private static class ViewHolder {

        private ImageView imageViewExerciseStatus;
        private TextView textViewExerciseName;

    }

    public ExerciseSelectionAdapter(Context context, int itemLayoutResource, List<Exercise> exerciseList,
            ExerciseListener exerciseListener) {
        super(context, itemLayoutResource, exerciseList);
        mContext = context;
        mItemLayoutResource = itemLayoutResource;
        mExerciseList = exerciseList;
        mExerciseListener = exerciseListener;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        
        ViewHolder viewHolder;
        
        // A new row is inflated and its two views are cached in a ViewHolder stored as the tag;
        // recycled rows reuse the tag instead of searching the view tree again.
        if (convertView == null) {

            LayoutInflater vi = (LayoutInflater)mContext.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = vi.inflate(mItemLayoutResource, null);

            viewHolder = new ViewHolder();
            viewHolder.imageViewExerciseStatus = (ImageView) convertView.findViewById(R.id.imageView_exercise_done);
            viewHolder.textViewExerciseName = (TextView) convertView.findViewById(R.id.textView_exercise_name);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final Exercise exercise = mExerciseList.get(position);

        if (exercise != null) {
            
            viewHolder.textViewExerciseName.setText(exercise.name);

            if(exercise.done) {
                viewHolder.imageViewExerciseStatus.setVisibility(View.VISIBLE);
            } else {
                viewHolder.imageViewExerciseStatus.setVisibility(View.GONE);
            }
            
            // Colors are set only when a current exercise exists; with none, a recycled row keeps
            // whatever color it last had. The match uses Exercise.equals, so it follows however
            // Exercise defines equality.
            if (mExerciseListener.getCurrentExercise() != null) {
                if (exercise.equals(mExerciseListener.getCurrentExercise())) {
                	viewHolder.textViewExerciseName.setTextColor(mContext.getResources().getColor(R.color.black));
                } else {
                	viewHolder.textViewExerciseName.setTextColor(mContext.getResources().getColor(R.color.exercise_unselected));
                }
            }
        }
        
        // The listener is replaced on each call so it reports this position and exercise rather
        // than those from an earlier use of the recycled view. It fires even when the exercise is
        // null.
        convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				mExerciseListener.onExerciseSelect(exercise, position);				
			}
		});
                
        return convertView;

    }

}
