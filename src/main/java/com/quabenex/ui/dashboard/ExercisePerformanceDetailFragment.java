/*
 * Shows one exercise's performance detail: a header with name, muscle group, environment and icon,
 * a footer with last session, current record, series count and perceived effort, and a chart area
 * switched by tabs. newInstance packs the exercise and an id into the arguments, and onCreate
 * reads them back; onCreateView binds the views and starts the request. On success the listener
 * stores the detail and builds five chart pages, each trimmed by getGraphData to a range of 30,
 * 60, 90, 360 or 720. It then shows the first page, fills the footer, and calls initView for the
 * effort and header. On failure a tappable error view reruns the request, and tab touches swap the
 * page in the chart container.
 */
package com.quabenex.ui.dashboard;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.entity.dashboard.ExercisePerformanceDetail;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.dashboard.ExercisePerformanceDetailManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.dashboard.custom.BTSelectionTabView;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Registered in loadUIControls as the tab view's listener, so each tab touch arrives in
 * onItemTouched with a position that indexes mFragmentList.
 */
public class ExercisePerformanceDetailFragment extends Fragment implements BTSelectionTabView.OnTabTouchedListener {
    private static final String TAG = ExercisePerformanceDetailFragment.class.getSimpleName();

    /**
     * Sends the detail request with the listener built in retrieveExercisePerformanceDetail;
     * onDestroyView cancels its operations.
     */
    private ExercisePerformanceDetailManager mExerciseManager;
    /**
     * Shown while a request runs and dismissed by the success or error callback. onCreateView
     * replaces the instance built in onCreate, so every later show and dismiss acts on the one
     * built with the activity.
     */
    private BTProgressDialog mLoadingView;
    /**
     * Application context taken in onCreate; loadUIControls, initView and the image load read it,
     * so onCreate must run before the view is built, which the fragment lifecycle ensures.
     */
    private Context mContext;
    /**
     * Set only in onSuccess. initFragmentTabs and getGraphData read it, so both may run only after
     * it is assigned.
     */
    private ExercisePerformanceDetail mExerciseDetail;
    /**
     * The five chart pages in tab order, rebuilt on each successful response. It stays null until
     * the first success, which onItemTouched checks before using it.
     */
    private List<ExercisePerformanceChartFragment> mFragmentList;
    /**
     * Root of the inflated layout; loadUIControls looks up every child view in it.
     */
    private View mView;
    private ImageView mExerciseImageView;
    private TextView mExerciseNameView;
    private TextView mMuscleNameView;
    private TextView mEnvironmentView;
    private LinearLayout mErrorView;
    private BTSelectionTabView mTabView;
    private LinearLayout mLastSessionLinerLayout;
    private ImageView mLastSessionImageView;
    private TextView mLastSessionView;
    private TextView mLastSessionDateView;
    private ViewGroup mCurrentRecordLayout;
    private ImageView mCurrentRecordImageView;
    private TextView mCurrentRecordView;
    private TextView mCurrentRecordValueView;
    private TextView mCurrentRecordDateView;
    private ImageView mCurrentRecordSeriesImageView;
    private TextView mCurrentRecordSeriesView;
    private TextView mCurrentRecordExecutedView;
    private LinearLayout mPerceivedEffortLinearLayout;
    private ImageView mPerceivedEffortEasyImageView;
    private ImageView mPerceivedEffortMediumImageView;
    private ImageView mPerceivedEffortHardImageView;
    private TextView mPerceivedEffortView;
    private TextView mPerceivedEffortValueView;
    /**
     * Average feedback copied from the detail in onSuccess before initView runs. In initView's
     * switch, 0, 1 and 2 pick the easy, medium or hard icon, and any other value goes to the
     * default case.
     */
    private int mDifficulty = 0;
    /**
     * Read from the arguments in onCreate. It supplies the header texts, the icon path and the ids
     * sent with the request.
     */
    private ExercisePerformance mExercise;
    /**
     * Sent with every detail request. It is 0 if the arguments never held the key, since getInt
     * falls back to 0.
     */
    private int mExercisePerformanceId;
    /**
     * The page shown first, set by initMainFragment to element 0 of mFragmentList.
     */
    private ExercisePerformanceChartFragment mChartFragment;

    /**
     * 86400000 ms is 24 hours, the divisor of every range in getGraphData. The other range
     * constants are multiples of it.
     */
    private final static long THIRTYDAYS = 86400000;
    /**
     * 2 × 86400000 = 172800000 ms, which is 48 hours.
     */
    private final static long SIXTYDAYS = THIRTYDAYS * 2;
    /**
     * 3 × 86400000 = 259200000 ms, which is 72 hours.
     */
    private final static long NINTYDAYS = THIRTYDAYS * 3;
    /**
     * 12 × 86400000 = 1036800000 ms, which is 288 hours.
     */
    private final static long ONEYAER = THIRTYDAYS * 12;
    /**
     * 24 × 86400000 = 2073600000 ms, which is 576 hours. The product is a long, so it does not
     * overflow.
     */
    private final static long TWOYEARS = THIRTYDAYS * 24;

    /**
     * Builds the fragment through its arguments bundle, which the system keeps when it recreates
     * the fragment. The keys used here must match the ones onCreate reads.
     */
    public static ExercisePerformanceDetailFragment newInstance(ExercisePerformance exercise, int
            exercisePerformanceId) {
        ExercisePerformanceDetailFragment myFragment = new ExercisePerformanceDetailFragment();
        Bundle bundle = new Bundle();
        // Must equal the key read by getParcelable in onCreate, or mExercise ends up null and the
        // request in retrieveExercisePerformanceDetail fails on it.
        bundle.putParcelable("EXTRA_EXERCISE", exercise);
        bundle.putInt("EXTRA_EXERCISE_ID", exercisePerformanceId);
        myFragment.setArguments(bundle);
        return myFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The fragment must have been given arguments, as newInstance does; otherwise
        // getArguments() returns null and the reads below throw.
        super.onCreate(savedInstanceState);
        mContext = getActivity().getApplicationContext();
        // The manager is built once per fragment, not once per view, so requests sent from
        // repeated onCreateView calls all go through it.
        mExerciseManager = new ExercisePerformanceDetailManager(mContext);
        mLoadingView = new BTProgressDialog(mContext);
        mLoadingView.setCanceledOnTouchOutside(false);
        mExercise = getArguments().getParcelable("EXTRA_EXERCISE");
        mExercisePerformanceId = getArguments().getInt("EXTRA_EXERCISE_ID");
    }

    /**
     * Runs each time the view is created. Each time it binds the views anew, sends the detail
     * request again and sends one analytics screen event.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mView = inflater.inflate(R.layout.fragment_exercise_performance_detail, container, false);

        mErrorView = (LinearLayout) mView.findViewById(R.id.error_text_view);
        // Hidden until onError shows it; a tap on it repeats the request.
        mErrorView.setVisibility(View.GONE);
        mErrorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry shows the loader again and hides this error view before sending the
                // request.
                retrieveExercisePerformanceDetail();
            }
        });
        // Built with the activity as context each time a view is created;
        // retrieveExercisePerformanceDetail shows it and the callbacks and onDestroyView dismiss
        // it.
        mLoadingView = new BTProgressDialog(getActivity());
        mLoadingView.setCanceledOnTouchOutside(false);
        // The views must be bound before the request starts, since its success callback writes
        // into them.
        loadUIControls();
        retrieveExercisePerformanceDetail();

        // The event is sent only when a name exists, because the name is appended to the screen
        // label.
        if (mExercise != null && mExercise.getName() != null) {
            Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Exercise Performance Detail Screen - " + mExercise
                    .getName());
        }
        return mView;
    }

    /**
     * Adds nothing to the superclass, so coming back to the screen does not reload data; loading
     * happens only per view creation or error tap.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // The request sent in onCreateView goes with its view (the next onCreateView sends it
        // again), so no callback reaches a detached fragment; its loader goes with the window.
        mExerciseManager.cancelOperations();
        // Otherwise only onSuccess and onError dismiss the loader, and onCancel leaves it alone.
        // This dismiss covers a view destroyed while a request is still pending.
        mLoadingView.dismiss();
        super.onDestroyView();
    }

    /***
     * Initialize the Controls.
     * */
    private void loadUIControls() {
        mTabView = (BTSelectionTabView) mView.findViewById(R.id.tab_view);
        // From here on, each tab touch calls onItemTouched on this fragment.
        mTabView.setOnTabTouchedListener(this);

        mExerciseImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_header_icon_imageview);
        mExerciseNameView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_header_name_textview);
        mMuscleNameView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_header_muscles_textview);
        mEnvironmentView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_header_environment_textview);

        mLastSessionLinerLayout = (LinearLayout) mView.findViewById(R.id
                .exercise_performance_detail_footer_last_session);

        mLastSessionImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_footer_last_session_icon_imageview);
        mLastSessionView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_last_session_textview);
        mLastSessionDateView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_last_session_date_textview);

        mCurrentRecordLayout = (ViewGroup) mView.findViewById(R.id
                .exercise_performance_detail_footer_record);
        mCurrentRecordImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_left_imageview);
        mCurrentRecordView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_current_record_textview);
        mCurrentRecordValueView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_value_textview);
        mCurrentRecordDateView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_date_textview);
        mCurrentRecordSeriesImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_right_imageview);
        mCurrentRecordSeriesView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_series_textview);
        mCurrentRecordExecutedView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_record_executed_textview);

        mPerceivedEffortLinearLayout = (LinearLayout) mView.findViewById(R.id
                .exercise_performance_detail_footer_effort);
        mPerceivedEffortEasyImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_footer_easy_imageview);
        mPerceivedEffortMediumImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_footer_medium_imageview);
        mPerceivedEffortHardImageView = (ImageView) mView.findViewById(R.id
                .exercise_performance_detail_footer_hard_imageview);
        mPerceivedEffortView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_effort_textview);
        mPerceivedEffortValueView = (TextView) mView.findViewById(R.id
                .exercise_performance_detail_footer_difficulty_textview);

        // Typefaces are fetched by asset file name through the application helper; the four loaded
        // here are shared across all the text views below.
        Typeface exoRegular = BTLiveApplication.Typefaces.get(mContext, "Exo-Regular.ttf");
        Typeface exoMedium = BTLiveApplication.Typefaces.get(mContext, "Exo-Medium.ttf");
        Typeface exoBold = BTLiveApplication.Typefaces.get(mContext, "Exo-Bold.ttf");
        Typeface robotoCondensedRegular = BTLiveApplication.Typefaces.get(mContext, "RobotoCondensed-Regular.ttf");

        // Colours are fixed and do not depend on the response, so they are set once when the views
        // are bound rather than in initView.
        mLastSessionLinerLayout.setBackgroundColor(mContext.getResources().getColor(R.color.dashboard_tabs));
        mLastSessionView.setTextColor(getResources().getColor(R.color.last_session));
        mLastSessionDateView.setTextColor(getResources().getColor(R.color.last_session));

        mCurrentRecordLayout.setBackgroundColor(mContext.getResources().getColor(R.color.charts_detail_light_color));
        mCurrentRecordView.setTextColor(getResources().getColor(R.color.current_record_dark));
        mCurrentRecordValueView.setTextColor(getResources().getColor(R.color.current_record_light));
        mCurrentRecordDateView.setTextColor(getResources().getColor(R.color.current_record_dark));

        mCurrentRecordSeriesView.setTextColor(getResources().getColor(R.color.current_record_light));
        mCurrentRecordExecutedView.setTextColor(getResources().getColor(R.color.current_record_dark));

        mPerceivedEffortLinearLayout.setBackgroundColor(mContext.getResources().getColor(R.color.dashboard_tabs));
        mPerceivedEffortView.setTextColor(getResources().getColor(R.color.perceived_effort_light));
        mPerceivedEffortValueView.setTextColor(getResources().getColor(R.color.perceived_effort_light));

        mExerciseNameView.setTypeface(exoMedium);
        mMuscleNameView.setTypeface(exoRegular);
        mEnvironmentView.setTypeface(exoRegular);
        mLastSessionView.setTypeface(exoMedium);
        mLastSessionDateView.setTypeface(exoBold);
        mCurrentRecordView.setTypeface(robotoCondensedRegular);
        mCurrentRecordValueView.setTypeface(exoBold);
        mCurrentRecordDateView.setTypeface(robotoCondensedRegular);
        mCurrentRecordSeriesView.setTypeface(exoBold);
        mCurrentRecordExecutedView.setTypeface(robotoCondensedRegular);
        mPerceivedEffortView.setTypeface(exoBold);
        mPerceivedEffortValueView.setTypeface(robotoCondensedRegular);
    }

    /**
     * Initializes the Main Fragment.
     */
    private void initMainFragment() {
        // Element 0 is the 30-day page built first in initFragmentTabs, matching tab position 0.
        mChartFragment = mFragmentList.get(0);
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // Replaces the chart page that a recreated view's child fragment manager keeps, as the tab
        // changes in onItemTouched do.
        fragmentTransaction.replace(com.quabenex.R.id.exercise_performance_detail_chart_container, mChartFragment);
        // commit only schedules the transaction; the page appears when the fragment manager runs
        // pending transactions on the main thread.
        fragmentTransaction.commit();
    }

    /***
     * Initialize the Control Values.
     * */
    private void initView() {
        mLastSessionImageView.setImageResource(R.drawable.calendar_icon);
        mLastSessionView.setText(getResources().getString(R.string.last_session));
        mCurrentRecordImageView.setImageResource(R.drawable.ic_record_assets);
        mCurrentRecordView.setText(getResources().getString(R.string.current_record));
        mPerceivedEffortView.setText(getResources().getString(R.string.perceived_effort));
        // The effort labels are read by index 0 to 2, so the array must hold at least three
        // entries.
        String[] perceivedEffort = getResources().getStringArray(R.array.effort);
        // The chosen icon gets its pressed drawable and is resized to 38.2 dp; the other two get
        // their normal drawables and keep their layout size. For example, at density 2.0, 38.2 × 2
        // = 76.4 px, which the int cast truncates to 76.
        switch (mDifficulty) {
            case 0:
                mPerceivedEffortValueView.setText(perceivedEffort[0]);
                mPerceivedEffortEasyImageView.setImageResource(R.drawable.btn_feedback_easy_pressed);
                mPerceivedEffortEasyImageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                mPerceivedEffortEasyImageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());

                mPerceivedEffortMediumImageView.setImageResource(R.drawable.btn_feedback_medium_normal);
                mPerceivedEffortHardImageView.setImageResource(R.drawable.btn_feedback_hard_normal);
                break;
            case 1:
                mPerceivedEffortValueView.setText(perceivedEffort[1]);
                mPerceivedEffortEasyImageView.setImageResource(R.drawable.btn_feedback_easy_normal);

                mPerceivedEffortMediumImageView.setImageResource(R.drawable.btn_feedback_medium_pressed);
                mPerceivedEffortMediumImageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                mPerceivedEffortMediumImageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                mPerceivedEffortHardImageView.setImageResource(R.drawable.btn_feedback_hard_normal);
                break;
            case 2:
                mPerceivedEffortValueView.setText(perceivedEffort[2]);
                mPerceivedEffortEasyImageView.setImageResource(R.drawable.btn_feedback_easy_normal);
                mPerceivedEffortMediumImageView.setImageResource(R.drawable.btn_feedback_medium_normal);
                mPerceivedEffortHardImageView.setImageResource(R.drawable.btn_feedback_hard_pressed);
                mPerceivedEffortHardImageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                mPerceivedEffortHardImageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                break;
            // Any value outside 0 to 2, such as a negative average, shows the first label and
            // enlarges the easy icon, but with its normal drawable.
            default:
                mPerceivedEffortValueView.setText(perceivedEffort[0]);
                mPerceivedEffortEasyImageView.setImageResource(R.drawable.btn_feedback_easy_normal);
                mPerceivedEffortEasyImageView.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                mPerceivedEffortEasyImageView.getLayoutParams().width = (int) TypedValue.applyDimension(TypedValue
                        .COMPLEX_UNIT_DIP, 38.2f, getResources().getDisplayMetrics());
                mPerceivedEffortMediumImageView.setImageResource(R.drawable.btn_feedback_medium_normal);
                mPerceivedEffortHardImageView.setImageResource(R.drawable.btn_feedback_hard_normal);
        }

        // The header is filled only when an exercise was passed in; otherwise the layout's own
        // texts and image stay.
        if (mExercise != null) {
            mExerciseNameView.setText(mExercise.getName());
            mMuscleNameView.setText(mContext.getResources().getString(R.string.muscle_group) + " " + mExercise
                    .getMuscularGroup());
            // Environment 1 shows only the label and ": "; values 2 to 4 append a place name; any
            // other value leaves the text as it was.
            switch (mExercise.getEnvironmentId()) {
                case 1:
                    mEnvironmentView.setText(mContext.getResources()
                            .getString(R.string.personal_trainer_training_ambiance) + ": ");
                    break;
                case 2:
                    mEnvironmentView.setText(mContext.getResources()
                            .getString(R.string.personal_trainer_training_ambiance) + ": "
                            + mContext.getResources().getString(R.string.environment_gym));
                    break;
                case 3:
                    mEnvironmentView.setText(mContext.getResources()
                            .getString(R.string.personal_trainer_training_ambiance) + ": "
                            + mContext.getResources().getString(R.string.environment_home));
                    break;
                case 4:
                    mEnvironmentView.setText(mContext.getResources()
                            .getString(R.string.personal_trainer_training_ambiance) + ": "
                            + mContext.getResources().getString(R.string.environment_outdoor));
                    break;
            }

            // Only the last path segment, the file name, is URL-encoded, so the slashes between
            // segments are kept. For example, "a/b/c d.png" becomes "a/b/c%20d.png".
            String[] urlArray = mExercise.getIcon().split("/");
            String url = "";
            String lastone = urlArray[urlArray.length - 1];
            // Rebuilds every segment but the last, each with a trailing slash, so the prefix ends
            // in "/" whenever the path had at least one slash.
            for (int i = 0; i < (urlArray.length - 1); i++) {
                url = url + urlArray[i] + "/";
            }

            // URLEncoder encodes a space as "+" and a literal "+" as "%2B", so replacing "+" turns
            // only the former spaces into "%20", the form a URL path uses.
            String fullUrl = url + URLEncoder.encode(lastone).replace("+", "%20");
            // For an empty icon path, split returns one empty element, so both the prefix and
            // fullUrl are empty and null is passed. The placeholder drawable is set for both the
            // waiting and the error case.
            PicassoWrapper.load(mContext, TextUtils.isEmpty(fullUrl) ? null : fullUrl)
                    .placeholder(R.drawable.placeholder_equip).error(R.drawable.placeholder_equip).into
                    (mExerciseImageView);
        }
    }

    /**
     * Retrieves the Exercise Performance.
     */
    private void retrieveExercisePerformanceDetail() {
        mLoadingView.show();
        mErrorView.setVisibility(View.GONE);
        OperationListener<ExercisePerformanceDetail> listener = new OperationListener<ExercisePerformanceDetail>
                () {
            @Override
            public void onSuccess(ExercisePerformanceDetail exerciseDetailResult) {
                // Stored before anything else, because initFragmentTabs, through getGraphData,
                // reads the field and not the parameter.
                mExerciseDetail = exerciseDetailResult;
                initFragmentTabs();
                initMainFragment();

                // Must be set before initView runs further down, which reads it to pick the effort
                // icon.
                mDifficulty = mExerciseDetail.getAverageFeedback();
                // Any nonzero flag counts as cardio; this picks the session or series wording and
                // icon below.
                boolean isCardio = exerciseDetailResult.isCardio() != 0;
                mLastSessionDateView.setText(MyDateUtils.dateString(exerciseDetailResult.getLastSession()));

                String currentRecordString = "";
                // Starts as the record's date; branches that know a second measure append it as "
                // - <value> <unit>".
                String currentRecordDateString = MyDateUtils.dateStringSimple(exerciseDetailResult.getDate());
                // The cardio type chooses the record text. Type 0 uses load, repetitions or
                // duration according to the overload flag and mode. Type 1 uses distance and time,
                // type 2 steps and time, and type 3 jumps. Any other type leaves the value empty
                // and the date line bare.
                switch (exerciseDetailResult.getCardioType()) {
                    case 0:
                        // With overload, the value shows the load and the date line gets the
                        // repetitions or duration. For example, load 40 and 12 repetitions give
                        // "40 <weight unit>" and "<date> - 12 <repetition plural>". A mode other
                        // than 1 or 2 leaves both lines unchanged.
                        if (exerciseDetailResult.getHasOverload() == 1) {
                            switch (exerciseDetailResult.getIdMode()) {
                                case 1: //Repetitions
                                    currentRecordString = String.format("%d %s", exerciseDetailResult.getLoad(),
                                            getResources().getString(R.string.weight_unity));
                                    currentRecordDateString = currentRecordDateString + String.format(" - %d %s",
                                            exerciseDetailResult.getRepetition(), getResources().getQuantityString(R
                                                    .plurals.repetition_dashboard, exerciseDetailResult
                                                    .getRepetition()));
                                    break;
                                case 2: //Duration
                                    currentRecordString = String.format("%d %s", exerciseDetailResult.getLoad(),
                                            getResources().getString(R.string.weight_unity));
                                    currentRecordDateString = currentRecordDateString + String.format(" - %d %s",
                                            exerciseDetailResult.getDuration(), getResources().getQuantityString(R
                                                    .plurals.duration_unit, exerciseDetailResult
                                                    .getDuration()));
                                    break;
                            }
                        } else {
                            // Without overload, the value itself is the repetition count or the
                            // duration, and the date line keeps only the date.
                            switch (exerciseDetailResult.getIdMode()) {
                                case 1: //Repetitions
                                    currentRecordString = currentRecordString + String.format("%d %s",
                                            exerciseDetailResult.getRepetition(), getResources().getQuantityString(R
                                                    .plurals.repetition_dashboard, exerciseDetailResult
                                                    .getRepetition()));
                                    break;
                                case 2: //Duration
                                    currentRecordString = currentRecordString + String.format("%d %s",
                                            exerciseDetailResult.getDuration(), getResources().getQuantityString(R
                                                    .plurals.duration_unit, exerciseDetailResult.getDuration()));
                                    break;
                            }
                        }
                        break;
                    case 1:
                        //distance and time
                        currentRecordString = currentRecordString + String.format("%d %s",
                                exerciseDetailResult.getDistance(),
                                getResources().getString(R.string.distance_unity));
                        // The duration is split into whole minutes and leftover seconds, so 135
                        // gives 2 and 15.
                        int minutes = exerciseDetailResult.getDuration() / 60;
                        int seconds = exerciseDetailResult.getDuration() % 60;

                        // The first number after the plural id picks the plural form; minutes and
                        // seconds then fill that string's format arguments.
                        currentRecordDateString += " - " + getResources().getQuantityString(R.plurals
                                        .dashboard_minutes_label, minutes, minutes,
                                seconds);
                        break;
                    case 2:
                        //steps and time
                        currentRecordString = currentRecordString + String.format("%d %s",
                                exerciseDetailResult.getSteps(),
                                getResources().getQuantityString(R.plurals.steps_unit, exerciseDetailResult
                                        .getSteps()));
                        // Same split as in case 1; for example 59 gives 0 minutes and 59 seconds,
                        // and the plural form follows the 0.
                        int minutesC = exerciseDetailResult.getDuration() / 60;
                        int secondsC = exerciseDetailResult.getDuration() % 60;
                        currentRecordDateString += " - " + getResources().getQuantityString(R.plurals
                                        .dashboard_minutes_label, minutesC, minutesC,
                                secondsC);
                        break;
                    case 3:
                        //jumps
                        currentRecordString = currentRecordString + String.format("%d %s",
                                exerciseDetailResult.getRepetition(),
                                getResources().getQuantityString(R.plurals.jump_unit, exerciseDetailResult
                                        .getRepetition()));
                        break;
                }

                mCurrentRecordValueView.setText(currentRecordString);
                mCurrentRecordDateView.setText(currentRecordDateString);
                // The count is followed by the session plural for cardio and the series plural
                // otherwise, with the form chosen by the same count.
                String seriesValue = new StringBuilder().append(exerciseDetailResult.getSeriesQuantity()).append(" ")
                        .append(getResources().getQuantityString(isCardio ? R.plurals.session : R.plurals.series,
                                exerciseDetailResult.getSeriesQuantity())).toString();

                // Only the wording changes with the count here; no format arguments are passed, so
                // the number is not inserted.
                String executedValue = getResources().getQuantityString(R.plurals.executed_series_dashboard,
                        exerciseDetailResult.getSeriesQuantity());
                mCurrentRecordSeriesView.setText(seriesValue);
                mCurrentRecordExecutedView.setText(executedValue);
                mCurrentRecordSeriesImageView.setImageResource(isCardio ? R.drawable.ic_sessions_assets : R.drawable
                        .ic_serie_assets);

                // Runs after mDifficulty was set above, so the effort row reflects this response.
                initView();

                // The error view is hidden again here as well, which covers an error shown by an
                // earlier attempt.
                mLoadingView.dismiss();
                mErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(int percent) {
            }

            // Earlier content stays on screen. The error view is raised above its siblings so that
            // a tap reaches it and starts a retry.
            @Override
            public void onError(OperationError error) {
                mLoadingView.dismiss();
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.bringToFront();
            }

            // Neither this nor onProgressUpdate touches the views or the loader; after
            // cancellation, onDestroyView dismisses the loader.
            @Override
            public void onCancel() {
            }
        };

        // mExercise must be non-null here, unlike the guarded header code. The environment and
        // program ids go as strings through concatenation with "", so 3 becomes "3".
        mExerciseManager.retrieveExercisePerformanceDetail(listener, mExercisePerformanceId, mExercise
                .getExerciseId(), "" + mExercise.getEnvironmentId(), "" + mExercise.getProgramId());
    }

    /**
     * Initializes the Tab Fragment.
     */
    private void initFragmentTabs() {
        mFragmentList = new ArrayList<>();
        // fragmentAdapterConfiguration returns the configured fragment, so each new instance is
        // set up and added in one expression.
        mFragmentList.add(new ExercisePerformanceChartFragment().fragmentAdapterConfiguration
                (getGraphData(30), mExerciseDetail.getCardioType(), mExerciseDetail
                        .getHasOverload(), mExerciseDetail.getIdMode(), getActivity()));
        mFragmentList.add(new ExercisePerformanceChartFragment().fragmentAdapterConfiguration
                (getGraphData(60), mExerciseDetail.getCardioType(), mExerciseDetail
                        .getHasOverload(), mExerciseDetail.getIdMode(), getActivity()));
        mFragmentList.add(new ExercisePerformanceChartFragment().fragmentAdapterConfiguration
                (getGraphData(90), mExerciseDetail.getCardioType(), mExerciseDetail
                        .getHasOverload(), mExerciseDetail.getIdMode(), getActivity()));
        mFragmentList.add(new ExercisePerformanceChartFragment().fragmentAdapterConfiguration
                (getGraphData(360), mExerciseDetail.getCardioType(), mExerciseDetail
                        .getHasOverload(), mExerciseDetail.getIdMode(), getActivity()));
        mFragmentList.add(new ExercisePerformanceChartFragment().fragmentAdapterConfiguration
                (getGraphData(720), mExerciseDetail.getCardioType(), mExerciseDetail
                        .getHasOverload(), mExerciseDetail.getIdMode(), getActivity()));
    }

    /**
     * Calculates the data to be shown in the graph.
     * @param days: total days
     * @return ArrayList<ChartMeasure>
     */
    private ArrayList<ChartMeasure> getGraphData(int days) {
        // Determine range to show
        ArrayList<ChartMeasure> mGraphs = new ArrayList<>();
        // The stored detail (shown when the server fails) keeps no charts, so it has no graph.
        if (mExerciseDetail.getCharts() == null) return mGraphs;
        // Taken once per call, so all points of one range are measured against the same instant.
        Date today = new Date();
        // Stays -1 when the list is empty or even the newest point is too old, which leads to
        // empty point lists below.
        int finalPointPosition = -1;
        // Chart 0's size is also the subList end for charts 1 and 2, so those lists must hold at
        // least as many points, or subList throws IndexOutOfBoundsException.
        int measuresCount = mExerciseDetail.getCharts().get(0).getPoints().size();
        // Walks from the newest point back and stops at the first one that is too old, so the
        // result is right only if dates ascend with the index. For example, with ages of 100, 40,
        // 10 and 2 days and a range of 30, indexes 3 and 2 are kept, index 1 ends the loop, and
        // the cut starts at 2. A point dated after today has a negative age and is always kept.
        for (int i = measuresCount - 1; i >= 0; i--) {
            Date pointDate = MyDateUtils.dateFromDashboardStringDate(
                    mExerciseDetail.getCharts().get(0).getPoints().get(i).getDate());
            // The age in milliseconds is divided by one day (THIRTYDAYS) with integer division,
            // then compared with days. For 30, a point 30.9 days old gives 30 <= 30 and is kept;
            // one 31 days old is not.
            if (days == 30 && (today.getTime() - pointDate.getTime()) / THIRTYDAYS <= days) {
                finalPointPosition = i;
            } else if (days == 60 && (today.getTime() - pointDate.getTime()) / THIRTYDAYS <= days) {
                finalPointPosition = i;
            } else if (days == 90 && (today.getTime() - pointDate.getTime()) / THIRTYDAYS <= days) {
                finalPointPosition = i;
            } else if (days == 360 && (today.getTime() - pointDate.getTime()) / THIRTYDAYS <= days) {
                finalPointPosition = i;
            } else if (days == 720 && (today.getTime() - pointDate.getTime()) / THIRTYDAYS <= days) {
                finalPointPosition = i;
            } else {
                // A count other than the five handled ones reaches here on the first point. The
                // position then stays -1 and every list comes back empty.
                break;
            }
        }

        // The cardio type and mode decide how many charts are copied. Type 0 with overload gives
        // three in mode 1 and two in mode 2, and type 0 without overload gives one. Type 1 gives
        // three, type 2 two, and type 3 one. Any other combination returns an empty list.
        switch (mExerciseDetail.getCardioType()) {
            case 0:
                if (mExerciseDetail.getHasOverload() == 1) {
                    switch (mExerciseDetail.getIdMode()) {
                        case 1: //Repetitions
                            List<ChartPointMeasure> separatedLoadList;
                            if (finalPointPosition != -1) {
                                // Copying the subList view into a new ArrayList detaches it from
                                // the detail's list and makes the cast to ArrayList below valid.
                                separatedLoadList = new ArrayList<ChartPointMeasure>(
                                        mExerciseDetail.getCharts().get(0).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));
                                List<ChartPointMeasure> separatedRelativeStrengthList = new ArrayList<ChartPointMeasure>(
                                        mExerciseDetail.getCharts().get(1).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedRelativeStrengthList,
                                        mExerciseDetail.getCharts().get(1).getUnit(), mExerciseDetail.getCharts()
                                        .get(1).getCurrentValue()));
                                List<ChartPointMeasure> separatedOverloadVolumeList = new ArrayList<ChartPointMeasure>
                                        (mExerciseDetail.getCharts().get(2).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(2).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedOverloadVolumeList,
                                        mExerciseDetail.getCharts().get(2).getUnit(), mExerciseDetail.getCharts()
                                        .get(2).getCurrentValue()));
                            } else {
                                // With no point in range, each chart is still added, with an empty
                                // list, so the page gets the same number of measures, each keeping
                                // its type, unit and current value.
                                separatedLoadList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));

                                separatedLoadList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(1).getUnit(), mExerciseDetail.getCharts().get(1)
                                        .getCurrentValue()));

                                separatedLoadList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(2).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(2).getUnit(), mExerciseDetail.getCharts().get(2)
                                        .getCurrentValue()));
                            }
                            break;
                        // separatedLoadList was declared in case 1 but is in scope for the whole
                        // switch block, so this case assigns it a fresh list.
                        case 2: //Duration
                            if (finalPointPosition != -1) {
                                separatedLoadList = new ArrayList<ChartPointMeasure>(
                                        mExerciseDetail.getCharts().get(0).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));
                                List<ChartPointMeasure> separatedRelativeStrengthList = new ArrayList<ChartPointMeasure>(
                                        mExerciseDetail.getCharts().get(1).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedRelativeStrengthList,
                                        mExerciseDetail.getCharts().get(1).getUnit(), mExerciseDetail.getCharts()
                                        .get(1).getCurrentValue()));
                            } else {
                                separatedLoadList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));

                                separatedLoadList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedLoadList, mExerciseDetail.getCharts()
                                                .get(1).getUnit(), mExerciseDetail.getCharts().get(1)
                                        .getCurrentValue()));
                            }
                            break;
                    }
                } else {
                    // Without overload only the first chart is used, in both modes.
                    switch (mExerciseDetail.getIdMode()) {
                        case 1: //Repetitions
                            if (finalPointPosition != -1) {
                                List<ChartPointMeasure> separatedRepetitionList = new ArrayList<ChartPointMeasure>
                                        (mExerciseDetail.getCharts().get(0).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedRepetitionList, mExerciseDetail
                                        .getCharts().get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));
                            } else {
                                List<ChartPointMeasure> separatedRepetitionList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedRepetitionList, mExerciseDetail
                                        .getCharts().get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));
                            }
                            break;
                        case 2: //Duration
                            if (finalPointPosition != -1) {
                                List<ChartPointMeasure> separatedDurationList = new ArrayList<ChartPointMeasure>
                                        (mExerciseDetail.getCharts().get(0).getPoints().subList(finalPointPosition,
                                                measuresCount));
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedDurationList, mExerciseDetail
                                        .getCharts().get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));
                            } else {
                                List<ChartPointMeasure> separatedDurationList = new ArrayList<>();
                                mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(),
                                        (ArrayList<ChartPointMeasure>) separatedDurationList, mExerciseDetail
                                        .getCharts().get(0).getUnit(), mExerciseDetail.getCharts().get(0)
                                        .getCurrentValue()));

                            }

                            break;
                    }
                }
                break;
            // Every branch keeps the same chart order, 0, 1, 2, so pages always list their
            // measures in the source order.
            case 1:
                if (finalPointPosition != -1) {

                    List<ChartPointMeasure> separatedDistanceList = new ArrayList<ChartPointMeasure>(mExerciseDetail
                            .getCharts().get(0).getPoints().subList(finalPointPosition, measuresCount));
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedDistanceList, mExerciseDetail.getCharts().get(0).getUnit(),
                            mExerciseDetail.getCharts().get(0).getCurrentValue()));
                    List<ChartPointMeasure> separatedRhythmList = new ArrayList<ChartPointMeasure>(mExerciseDetail
                            .getCharts().get(1).getPoints().subList(finalPointPosition, measuresCount));
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedRhythmList, mExerciseDetail.getCharts().get(1).getUnit(),
                            mExerciseDetail.getCharts().get(1).getCurrentValue()));
                    List<ChartPointMeasure> separatedSpeedList = new ArrayList<ChartPointMeasure>(mExerciseDetail
                            .getCharts().get(2).getPoints().subList(finalPointPosition, measuresCount));
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(2).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedSpeedList, mExerciseDetail.getCharts().get(2).getUnit(),
                            mExerciseDetail.getCharts().get(2).getCurrentValue()));
                } else {
                    List<ChartPointMeasure> separatedDistanceList = new ArrayList<>();
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedDistanceList, mExerciseDetail.getCharts().get(0).getUnit(),
                            mExerciseDetail.getCharts().get(0).getCurrentValue()));
                    List<ChartPointMeasure> separatedRhythmList = new ArrayList<>();
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedRhythmList, mExerciseDetail.getCharts().get(1).getUnit(),
                            mExerciseDetail.getCharts().get(1).getCurrentValue()));
                    List<ChartPointMeasure> separatedSpeedList = new ArrayList<>();
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(2).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedSpeedList, mExerciseDetail.getCharts().get(2).getUnit(),
                            mExerciseDetail.getCharts().get(2).getCurrentValue()));
                }
                break;
            // The break inside the if exits the switch just as the one after the else does.
            case 2:
                if (finalPointPosition != -1) {
                    List<ChartPointMeasure> separatedStepList = new ArrayList<ChartPointMeasure>(mExerciseDetail
                            .getCharts().get(0).getPoints().subList(finalPointPosition, measuresCount));
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedStepList, mExerciseDetail.getCharts().get(0).getUnit(),
                            mExerciseDetail.getCharts().get(0).getCurrentValue()));
                    List<ChartPointMeasure> separatedStepSpeedList = new ArrayList<ChartPointMeasure>(mExerciseDetail
                            .getCharts().get(1).getPoints().subList(finalPointPosition, measuresCount));
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedStepSpeedList, mExerciseDetail.getCharts().get(1)
                            .getUnit(), mExerciseDetail.getCharts().get(1).getCurrentValue()));
                    break;
                } else {
                    List<ChartPointMeasure> separatedStepList = new ArrayList<>();
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedStepList, mExerciseDetail.getCharts().get(0).getUnit(),
                            mExerciseDetail.getCharts().get(0).getCurrentValue()));
                    List<ChartPointMeasure> separatedStepSpeedList = new ArrayList<ChartPointMeasure>();
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(1).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedStepSpeedList, mExerciseDetail.getCharts().get(1)
                            .getUnit(), mExerciseDetail.getCharts().get(1).getCurrentValue()));
                }
                break;
            // Only the first chart is copied for this type.
            case 3:
                if (finalPointPosition != -1) {
                    List<ChartPointMeasure> separatedRepetitionList = new ArrayList<ChartPointMeasure>(mExerciseDetail
                            .getCharts().get(0).getPoints().subList(finalPointPosition, measuresCount));
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedRepetitionList, mExerciseDetail.getCharts().get(0).getUnit(),
                            mExerciseDetail.getCharts().get(0).getCurrentValue()));
                    break;
                } else {
                    List<ChartPointMeasure> separatedRepetitionList = new ArrayList<>();
                    mGraphs.add(new ChartMeasure(mExerciseDetail.getCharts().get(0).getChartType(), (ArrayList<
                            ChartPointMeasure>) separatedRepetitionList, mExerciseDetail.getCharts().get(0).getUnit(),
                            mExerciseDetail.getCharts().get(0).getCurrentValue()));
                }
                break;
        }

        // Can be empty, both when the detail has no charts and when the type or mode matches no
        // case.
        return mGraphs;
    }


    /**
     * Touches before the first success or past the last page are ignored. Each accepted touch
     * replaces the page and adds one entry to the child fragment manager's back stack.
     */
    @Override
    public void onItemTouched(int position) {
        if (mFragmentList != null && position < mFragmentList.size() && mFragmentList.get(position) != null) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // The page instance from mFragmentList is reused, not rebuilt, so it shows the charts
            // copied at the last successful response.
            transaction.replace(R.id.exercise_performance_detail_chart_container, mFragmentList.get(position));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }
}
