/*
 * Lists exercise performance entries. Each row shows an icon fetched by URL through
 * PicassoWrapper, the exercise name, its muscle group and its training environment. getView reuses
 * inflated rows through a Holder kept in the view tag. It URL-encodes only the file-name segment
 * of the icon path before loading, then sets the dark or light background by position.
 */
package com.quabenex.adapter.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.PicassoWrapper;

import java.net.URLEncoder;
import java.util.List;

public class ExercisePerformanceAdapter extends BaseAdapter {

    private Context mContext;
    private List<ExercisePerformance> mListViewItems;
    private LayoutInflater mInflater;

    private  class Holder{
        ImageView       exerciseIconImageView;
        TextView        exerciseNameTextView;
        TextView        exerciseMusclesTextView;
        TextView        exerciseEnvironmentTextView;
    }

    public ExercisePerformanceAdapter(Context context,List<ExercisePerformance> listViewItems){
        this.mContext = context;
        this.mListViewItems = listViewItems;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem and getView are never asked for a position.
        return mListViewItems==null?0:mListViewItems.size();
    }

    @Override
    public Object getItem(int position) {
        return mListViewItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {

        ExercisePerformance exercise = (ExercisePerformance) getItem(position);

        // This fresh Holder is used only when a view is inflated; for recycled views it is
        // replaced by the one stored in the tag.
        Holder viewHolder = new Holder();
        if (view == null) {
            view = mInflater.inflate(R.layout.custom_exercise_performance_list_item, null);
            viewHolder.exerciseIconImageView = (ImageView)view.findViewById(R.id.exercise_icon_imageview);
            viewHolder.exerciseNameTextView = (TextView)view.findViewById(R.id.exercise_name_textview);
            viewHolder.exerciseMusclesTextView = (TextView)view.findViewById(R.id.exercise_muscles_textview);
            viewHolder.exerciseEnvironmentTextView = (TextView)view.findViewById(R.id.exercise_environment_textview);

            // Typefaces are set only on inflation because a recycled view keeps them.
            Typeface tf = BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf");
            Typeface tfBold = BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf");
            viewHolder.exerciseNameTextView.setTypeface(tfBold);
            viewHolder.exerciseMusclesTextView.setTypeface(tf);
            viewHolder.exerciseEnvironmentTextView.setTypeface(tf);

            view.setTag(viewHolder);
        }
        else {
            viewHolder = (Holder) view.getTag();
        }


        if (exercise != null) {
            // Only the file name part of the icon URL is encoded
            String[] urlSeparateSlashArray = exercise.getIcon().split("/");
            // The last segment after "/" is the file name; everything before it is put back
            // together with its slashes. For example "a/b/c d.png" becomes path "a/b/" and name "c
            // d.png", and the name is encoded to "c%20d.png".
            String urlImage = urlSeparateSlashArray[urlSeparateSlashArray.length - 1];
            // If the icon has no "/", the path stays empty and the whole string is treated as the
            // file name.
            String urlPath = "";
            for (int i = 0; i < urlSeparateSlashArray.length - 1; i++) {
                urlPath = urlPath + urlSeparateSlashArray[i] + "/";
            }
            // URLEncoder uses form encoding, which turns spaces into "+". Replacing them with
            // "%20" makes them valid in a path, and a literal "+" in the name is already "%2B", so
            // this replace leaves it alone.
            urlImage = URLEncoder.encode(urlImage).replace("+", "%20");
            urlImage = urlPath + urlImage;
            // An empty icon string ends up empty here, so null is passed to the loader instead of
            // an empty URL.
            PicassoWrapper.load(mContext, TextUtils.isEmpty(urlImage) ? null : urlImage)
                    .placeholder(R.drawable.placeholder_equip)
                    .error(R.drawable.placeholder_equip)
                    .into(viewHolder.exerciseIconImageView);

            viewHolder.exerciseNameTextView.setText(exercise.getName());
            viewHolder.exerciseMusclesTextView.setText(mContext.getResources().getString(R.string.muscle_group) + " " + exercise.getMuscularGroup());

            // Id 1 shows the label with no value; ids outside 1 to 4 leave the previous text in
            // place.
            switch (exercise.getEnvironmentId()){
                case 1:
                    viewHolder.exerciseEnvironmentTextView.setText(mContext.getResources().getString(R.string.personal_trainer_training_ambiance)+": ");
                    break;
                case 2:
                    viewHolder.exerciseEnvironmentTextView.setText(mContext.getResources().getString(R.string.personal_trainer_training_ambiance)+": "+mContext.getResources().getString(R.string.environment_gym));
                    break;
                case 3:
                    viewHolder.exerciseEnvironmentTextView.setText(mContext.getResources().getString(R.string.personal_trainer_training_ambiance)+": "+mContext.getResources().getString(R.string.environment_home));
                    break;
                case 4:
                    viewHolder.exerciseEnvironmentTextView.setText(mContext.getResources().getString(R.string.personal_trainer_training_ambiance)+": "+mContext.getResources().getString(R.string.environment_outdoor));
                    break;
                default:
                    break;
            }


        }
        // Even positions get the dark background and odd positions the light one.
        if (position % 2 == 0) {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.exercise_perfromance_list_background_dark));
        }
        else {
            view.setBackground(mContext.getResources().getDrawable(R.drawable.exercise_perfromance_list_background_light));
        }


        return view;
    }

}
