/*
 * Shows candidate replacement exercises in a RecyclerView and lets the user pick one.
 * mItemSelected holds the position of the highlighted row. Each click moves the highlight to that
 * row, rebinds the previously highlighted row to clear it, and passes the exercise to the
 * OnSelectedExerciseListener.
 */
package com.quabenex.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Exercise;
import com.quabenex.infrastructure.PicassoWrapper;

import java.util.List;

/**
 * ListView adapter for list exercises
 *
 */
public class ExerciseReplacementAdapter extends RecyclerView.Adapter<ExerciseReplacementAdapter.ViewHolder> {

    /**
     * The context is held per adapter instance.
     */
    private Context mContext;
    private List<Exercise> mExerciseList;
    private OnSelectedExerciseListener mCallbackSelected;
    /**
     * -1 means no selection; any value that matches no row's adapter position leaves every row
     * unhighlighted.
     */
    private int mItemSelected = -1;
    
    public interface OnSelectedExerciseListener {
        void onExerciseSelectedForChange(Exercise ex);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View view;
        private TextView textViewExerciseName;
        private ImageView imageViewExercise;

        ViewHolder(View itemView) {
            super(itemView);
            view = itemView;
            textViewExerciseName = (TextView) itemView.findViewById(R.id.textView_exercise_replacement_name);
            imageViewExercise = (ImageView) itemView.findViewById(R.id.imageView_exercise_replacement);
        }
    }

    public ExerciseReplacementAdapter(List<Exercise> data, Context context, OnSelectedExerciseListener callbackSelected) {
        mExerciseList = data;
        mContext = context;
        mCallbackSelected = callbackSelected;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View v = LayoutInflater.from(mContext).inflate(R.layout.row_exercise_replacement, parent, false);

        ViewHolder vh = new ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // For a null list or a position beyond it, the row keeps its previous contents.
        if(mExerciseList != null && mExerciseList.size() > position) {
            // - get element from your dataset at this position
            // - replace the contents of the view with that element
            final Exercise exercise = mExerciseList.get(position);

            holder.textViewExerciseName.setText(exercise.name);
            PicassoWrapper.load(mContext, TextUtils.isEmpty(exercise.imageThumbnail) ? null : exercise.imageThumbnail)
                    .placeholder(R.drawable.placeholder_equip)
                    .error(R.drawable.placeholder_equip)
                    .into(holder.imageViewExercise);


            //set selection
            if(mItemSelected == holder.getAdapterPosition()) {
                // The highlight is decided from mItemSelected on every bind, which is how
                // notifyItemChanged on the old position clears that row's highlight.
                holder.view.setSelected(true);
            } else {
                holder.view.setSelected(false);
            }

            holder.view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The click uses the position captured at bind time. Clicking a different row
                    // first asks for the old row to be rebound, which unhighlights it, then marks
                    // this row directly without waiting for a rebind. Clicking the row that is
                    // already selected skips this but still fires the callback, so the listener
                    // can receive the same exercise more than once.
                    if (position != mItemSelected) {
                        //cancel previous selection
                        notifyItemChanged(mItemSelected);

                        //new selection
                        mItemSelected = position;
                        holder.view.setSelected(true);
                    }

                    //propagate selection to callbackSelected
                    mCallbackSelected.onExerciseSelectedForChange(exercise);
                }
            });

        }
    }

    @Override
    public int getItemCount() {
        return mExerciseList.size();
    }
}
