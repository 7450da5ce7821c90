/*
 * A RecyclerView adapter that lists training installments: the description, name and duration, a
 * calorie range, the exercise count and a session progress bar. It marks the installment that
 * TrainingUtils reports as current at construction time, comparing by object identity. Each bind
 * overwrites every visible property, because holders are recycled between rows. A tap reports the
 * row position to the fragment's listener. Fonts are applied once per holder, when the holder is
 * created.
 */
package com.quabenex.ui;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.Installment;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.Utilities;

import java.util.List;

/**
 * {@link RecyclerView.Adapter} that can display a {@link Installment} and makes a call to the
 * specified {@link InstallmentsViewerFragment.OnListFragmentInteractionListener}.
 */
public class MyInstallmentRecyclerViewAdapter extends RecyclerView.Adapter<MyInstallmentRecyclerViewAdapter.ViewHolder> {

    private final List<Installment> mValues;
    private final InstallmentsViewerFragment.OnListFragmentInteractionListener mListener;
    /**
     * Captured once in the constructor, so a later change of the current installment shows only in
     * a newly built adapter.
     */
    private Installment mCurrentInstallment;
    private Context mContext;
    private Resources mRes;

    public MyInstallmentRecyclerViewAdapter(List<Installment> items, InstallmentsViewerFragment.OnListFragmentInteractionListener listener, Context context) {
        mValues = items;
        mListener = listener;
        mContext = context;
        mRes = context.getResources();

        mCurrentInstallment = Utilities.TrainingUtils.getCurrentInstallment();
    }

    @Override
    public MyInstallmentRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fragment_installment, parent, false);
        return new MyInstallmentRecyclerViewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyInstallmentRecyclerViewAdapter.ViewHolder holder, final int position) {
        holder.mItem = mValues.get(position);
        Installment installment = mValues.get(position);

        // Compares references, so only the very same object is marked, not an equal copy; both
        // branches set visibility because a recycled holder may carry the mark from another row.
        if (installment == mCurrentInstallment) {
            holder.mSelectedView.setVisibility(View.VISIBLE);
        } else {
            holder.mSelectedView.setVisibility(View.INVISIBLE);
        }

        // Pads the description with a space on each side.
        holder.mIdView.setText(" " + installment.installmentDescription + " ");
        holder.mContentView.setText(installment.installmentName);
        holder.mDuration.setText(installment.installmentTime);
        // The raw calories value is split by TrainingUtils into the minimum and maximum that fill
        // the resource's two placeholders.
        holder.mCalories.setText(mRes.getString(R.string.personal_trainer_home_training_calories_value, Utilities.TrainingUtils.getMinimumCalorie(installment.calories), Utilities.TrainingUtils.getMaximumCalories(installment.calories)));
        holder.mExercises.setText(Integer.toString(installment.totalExercises));

        // A finishedSessions value that cannot be parsed counts as 0.
        int finishedSessions = getFinishedSessions(installment.finishedSessions);

        // totalTraining must be numeric; a non-numeric value throws here. For example, a total of
        // "12" with "5" finished gives max 12, progress 5 and a "5 of 12" style text, while "12"
        // finished switches to the finished branch.
        holder.mProgressBar.setMax(Integer.parseInt(installment.totalTraining));
        holder.mProgressBar.setProgress(finishedSessions);

        // Rows with finished sessions at or above the total show the finished text and the done
        // drawable; other rows get the layout's original drawable back.
        if (finishedSessions < Integer.parseInt(installment.totalTraining)) {
            holder.mSessions.setText(mRes.getString(R.string.personal_trainer_home_training_sessions, finishedSessions, installment.totalTraining));
            // Restoring the saved drawable is needed because a recycled holder may still carry the
            // done drawable from a finished row.
            holder.mProgressBar.setProgressDrawable(holder.mDefaultProgressDrawable);
        } else {
            holder.mSessions.setText(R.string.personal_trainer_finished);
            holder.mProgressBar.setProgressDrawable(mRes.getDrawable(R.drawable.progressbar_installments_done));
        }

        // A new listener is made on every bind and reports the position this row had when it was
        // bound.
        holder.mView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    // Notify the active callbacks interface (the activity, if the fragment is attached to
                    // one) that an item has been selected.
                    mListener.onListFragmentInteraction(position);
                }
            }
        });
    }

    /**
     * Parses with a fallback of 0: "3" gives 3, while "", null or "abc" throw
     * NumberFormatException inside Integer.parseInt and give 0.
     */
    private int getFinishedSessions(String finishedSessions) {
        int sessions = 0;
        try {
            sessions = Integer.parseInt(finishedSessions);
        } catch (NumberFormatException e) {
            return sessions;
        }
        return sessions;
    }

    @Override
    public int getItemCount() {
        return mValues.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public final View mView;
        public final View mSelectedView;
        public final TextView mIdView;
        public final TextView mContentView;
        public final TextView mDuration;
        public final TextView mCalories;
        public final TextView mExercises;
        public final TextView mSessions;
        public final ProgressBar mProgressBar;
        /**
         * Read once at holder creation, before any bind can replace it, so it is always the
         * layout's own drawable.
         */
        public final android.graphics.drawable.Drawable mDefaultProgressDrawable;
        /**
         * Set on every bind; not read elsewhere in this adapter.
         */
        public Installment mItem;

        public ViewHolder(View view) {
            super(view);
            mView = view;
            mSelectedView = view.findViewById(R.id.selected_installment);
            mIdView = (TextView) view.findViewById(R.id.id_description);
            mContentView = (TextView) view.findViewById(R.id.content);
            mDuration = (TextView) view.findViewById(R.id.textView_trainingDuration);
            mCalories = (TextView) view.findViewById(R.id.textView_trainingCalories);
            mExercises = (TextView) view.findViewById(R.id.textView_trainingExercises);
            mSessions = (TextView) view.findViewById(R.id.textView_training_sessions);
            mProgressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            mDefaultProgressDrawable = mProgressBar.getProgressDrawable();

            // ViewHolder is an inner class, so it uses the enclosing adapter's mContext for font
            // lookup.
            mIdView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            mContentView.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            mDuration.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            mCalories.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            mExercises.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf"));
            mSessions.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));

            // These label views are looked up only to set their fonts and are not kept.
            TextView descriptionText = (TextView) view.findViewById(R.id.id);
            descriptionText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            TextView durationText = (TextView) view.findViewById(R.id.textView_durationText);
            durationText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            TextView caloriesText = (TextView) view.findViewById(R.id.textView_caloriesText);
            caloriesText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
            TextView exercisesText = (TextView) view.findViewById(R.id.textView_exercisesText);
            exercisesText.setTypeface(BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf"));
        }

        @Override
        public String toString() {
            return super.toString() + " '" + mContentView.getText() + "'";
        }
    }
}
