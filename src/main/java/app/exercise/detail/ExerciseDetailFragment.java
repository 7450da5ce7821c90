/*
 * Shows one exercise's performance detail. onCreate reads the exercise and its id from the
 * arguments, and each new view shows a progress dialog and asks the performance manager for a
 * workout summary. A non-empty answer is cut by filterEntriesByDays into five time windows, each
 * wrapped in a ChartPagerFragment. The first page goes into the chart container, and the date tabs
 * swap in the others by index. The same answer fills the summary texts, icons and trend, along
 * with the exercise's name, environment and image. An empty or failed answer shows a tappable
 * empty state that runs the load again.
 */
package app.exercise.detail;

import com.quabenex.R;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.ui.dashboard.custom.BTSelectionTabView;

import app.ui.LoadingDialog;

import manager.ExercisePerformanceDetailManager;

import app.legacy.util.UnitConverter;

import app.log.DateUtils2;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.PicassoHelper;

import app.tracking.BodyMeasurement;
import app.tracking.DatedValue;
import app.tracking.Exercise2;
import app.tracking.WorkoutSummary;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Exercise detail fragment.
 */
public class ExerciseDetailFragment extends Fragment implements BTSelectionTabView.TabTouchListener {

    /** Argument key for the exercise. */
    private static final String EXTRA_EXERCISE = "EXTRA_EXERCISE";
    /** Argument key for the exercise id. */
    private static final String EXTRA_EXERCISE_ID = "EXTRA_EXERCISE_ID";

    /** Tab view for date selection. */
    private BTSelectionTabView tabView;
    /** Workout series data. */
    private WorkoutSummary userData;
    /** Exercise passed in the arguments. */
    private Exercise2 exercise;
    /** Exercise id. */
    private int exerciseId;
    private ImageView exerciseImage;
    private TextView exerciseNameView;
    /**
     * bindSummary fills this with the environment text, not the trend.
     */
    private TextView trendLabel;
    private LinearLayout weightTab;
    private ImageView weightIcon;
    /**
     * Receives the last session date.
     */
    private TextView weightValue;
    private ImageView distanceIcon;
    /**
     * Receives the last-performed summary and its date, built in the load callback.
     */
    private TextView distanceValue;
    private ImageView repsIcon;
    /**
     * Receives the total count text, and repsIcon gets a time or a repetition icon depending on
     * whether the answer is cardio.
     */
    private TextView repsValue;
    private LinearLayout distanceTab;
    /**
     * These three trend views are filled by bindSummary from selectedTrend.
     */
    private ImageView trendIcon;
    private TextView trendTitle;
    private TextView trendValue;
    /** Manager instance. */
    private ExercisePerformanceDetailManager dataLoader;
    /** Root view. */
    private View rootView;
    /** Progress Dialog. */
    private LoadingDialog progressDialog;
    /** Empty dialog. */
    private LinearLayout emptyState;
    /** Activity context. */
    private Context context;
    /** Trend index. */
    private int selectedTrend = 0;
    /**
     * Set only by showFirstChart to the 30-day page; tab swaps do not update it.
     */
    private ChartPagerFragment activeChartFragment;
    /** Chart fragments list. */
    private List chartFragments;

    /**
     * Stores the exercise and its id in the arguments bundle, which the framework keeps when it
     * recreates the fragment, so onCreate can read them back.
     */
    public static ExerciseDetailFragment newInstance(
            Exercise2 exercise, int exerciseId) {
        ExerciseDetailFragment fragment = new ExerciseDetailFragment();

        /* Configure Parameters to pass to fragment */
        Bundle args = new Bundle();
        args.putParcelable(EXTRA_EXERCISE, exercise);
        args.putInt(EXTRA_EXERCISE_ID, exerciseId);
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Called by the date tab view. The index is checked against the list size; a tap before the
     * charts are built (while loading, or after an empty or failed load) does nothing. Each swap is
     * added to the back stack, so Back steps through earlier tab choices.
     */
    @Override
    public void onTabTouched(int index) {
        // index must be within the chart fragment list
        if (chartFragments != null && index < chartFragments.size() && chartFragments.get(index) != null) {
            // Swaps the page at the tapped index into the chart container. replace removes
            // whatever page is there, including the first one shown by showFirstChart.
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            transaction.replace(R.id.chartContainer, (Fragment) chartFragments.get(index));
            transaction.addToBackStack(null);
            transaction.commit();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Kept for the resource and formatting calls in the load callback and in bindSummary; it
        // is the activity present at creation time.
        context = getActivity();
        // The cast requires the host to be a FragmentActivity; any other host throws
        // ClassCastException here.
        dataLoader = new ExercisePerformanceDetailManager((FragmentActivity) context);
        progressDialog = new LoadingDialog(context);
        progressDialog.setCanceledOnTouchOutside(false);

        //Get arguments
        exercise = getArguments().getParcelable(EXTRA_EXERCISE);
        // getArguments returns null unless arguments were set, as newInstance does; a fragment
        // built without them throws NullPointerException on these reads.
        exerciseId = getArguments().getInt(EXTRA_EXERCISE_ID);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for the fragment
        rootView = inflater.inflate(R.layout.fragment_exercise_detail, container, false);
        emptyState = rootView.findViewById(R.id.llEmptyDialogData);
        // Stays hidden until a load ends empty or fails; a tap on it runs the whole load again.
        emptyState.setVisibility(View.GONE);
        emptyState.setOnClickListener((view) -> {
            loadChartData();
        });
        // Each view gets a new dialog for the current activity; onDestroyView dismisses it.
        progressDialog = new LoadingDialog(getActivity());
        progressDialog.setCanceledOnTouchOutside(false);
        // bindViews must run before loadChartData, because the load callback writes into the bound
        // views.
        bindViews();
        loadChartData();
        return rootView;
    }

    /**
     * Shows the progress dialog and hides the empty state, then requests the summary. Every path
     * through the callback dismisses the dialog except onCancel, which leaves it showing, and an
     * answer that comes after the user left, whose dialog went with the view.
     */
    private void loadChartData() {
        progressDialog.show();
        emptyState.setVisibility(View.GONE);
        // The request passes exerciseId from the arguments, the exercise's own id, and its
        // environment and program ids turned into strings. The exercise must be non-null here, or
        // the call throws before any request is made.
        dataLoader.loadExercisePerformanceDetail(new LoadCallback<WorkoutSummary>() {
            @Override
            public void onSuccess(WorkoutSummary result) {
                // An answer after the user left is dropped: a detached fragment has no resources,
                // and its dialog went with its view.
                if (AppUtils.isFragmentUnusable(ExerciseDetailFragment.this)) return;
                // Stored before the empty check, because createChartFragments and
                // filterEntriesByDays read the series from this field.
                userData = result;
                // Having no series (the stored detail keeps none) counts as empty. The charts are
                // not built in that case, so chartFragments can stay null.
                if (userData.getSeries() == null || userData.getSeries().isEmpty()) {
                    progressDialog.dismiss();
                    emptyState.setVisibility(View.VISIBLE);
                    emptyState.bringToFront();
                } else {
                    // This call must come first, because showFirstChart takes index 0 of the list
                    // it builds.
                    createChartFragments();
                    showFirstChart();
                    // Must be set before bindSummary, whose switch reads it to pick the trend text
                    // and icon.
                    selectedTrend = userData.getAverageFeedback();
                    // Any nonzero cardio flag counts as cardio; it picks the plural for the count
                    // and the icon in repsIcon.
                    boolean isCardio = result.getCardio() != 0;
                    String formattedDate = DateUtils2.formatDateShort(context, result.getDate());
                    // Both converted values and unit names are worked out up front, even when the
                    // case chosen below uses neither of them.
                    float displayLoad = UnitConverter.convertForDisplay(
                            context, result.getLoad(), BodyMeasurement.MeasurementType.WEIGHT.getKey());
                    String weightUnit = UnitConverter.getUnitName(context, BodyMeasurement.MeasurementType.WEIGHT.getKey());
                    float displayDist = UnitConverter.convertForDisplay(
                            context, result.getDistance(), BodyMeasurement.MeasurementType.DISTANCE.getKey());
                    String distUnit = UnitConverter.getUnitName(context, BodyMeasurement.MeasurementType.DISTANCE.getKey());
                    String summaryValue = "";

                    // Picks one quantity by cardio type: 0 depends on the overload flag and
                    // idMode, 1 shows distance, 2 steps and 3 repetitions as laps. An unmatched
                    // type or mode leaves the string empty, so only the date fills the template.
                    switch (result.getCardioType()) {
                        case 0:
                            // Without overload, mode 1 shows repetitions and mode 2 shows the
                            // duration in seconds, each with its plural; for example 12
                            // repetitions give "12" plus the plural for 12.
                            if (result.getHasOverload() != 1) {
                                switch (result.getIdMode()) {
                                    case 1:
                                        summaryValue += String.format("%d %s", result.getRepetitions(),
                                                getResources().getQuantityString(R.plurals.metric_rep,
                                                        result.getRepetitions()));
                                        break;
                                    case 2:
                                        summaryValue += String.format("%d %s", result.getDuration(),
                                                getResources().getQuantityString(R.plurals.metric_second,
                                                        result.getDuration()));
                                        break;
                                }
                            } else {
                                // With overload, both modes show the converted load.
                                // String.valueOf on a float always keeps a decimal, so a displayed
                                // load of 20 reads "20.0" followed by the unit name.
                                switch (result.getIdMode()) {
                                    case 1:
                                        summaryValue += String.format("%s %s", String.valueOf(displayLoad),
                                                weightUnit);
                                        break;
                                    case 2:
                                        summaryValue += String.format("%s %s", String.valueOf(displayLoad),
                                                weightUnit);
                                        break;
                                }
                            }
                            break;
                        case 1:
                            // Shows the converted distance followed by the distance unit name, in
                            // the same float form, for example "5.0".
                            summaryValue += String.format("%s %s", String.valueOf(displayDist),
                                    distUnit);
                            int minutes = result.getDuration() / 60;
                            int seconds = result.getDuration() % 60;
                            break;
                        case 2:
                            summaryValue += String.format("%d %s", result.getSteps(),
                                    getResources().getQuantityString(R.plurals.metric_step, result.getSteps()));
                            break;
                        case 3:
                            summaryValue += String.format("%d %s", result.getRepetitions(),
                                    getResources().getQuantityString(R.plurals.metric_lap, result.getRepetitions()));
                    }

                    distanceValue.setText(getString(R.string.exercise_details_range_last_performed,
                            summaryValue, formattedDate));

                    // Count followed by a plural chosen by isCardio and the count; for example 3
                    // gives "3" plus the series or repetition plural for 3.
                    String seriesValue = String.valueOf(result.getSeriesQuantity()) + " " + getResources()
                            .getQuantityString(isCardio ? R.plurals.metric_series : R.plurals.metric_repetition,
                                    result.getSeriesQuantity());
                    // The subtitle plural also follows the series quantity, so the count and the
                    // word agree.
                    String subTitle = getResources().getQuantityString(R.plurals.metric_time, result.getSeriesQuantity());
                    repsValue.setText(getString(R.string.exercise_details_range_total_mode, seriesValue, subTitle));
                    repsIcon.setImageResource(isCardio ? R.drawable.ic_time : R.drawable.ic_rep);
                    weightValue.setText(getString(R.string.exercise_details_range_date,
                            DateUtils2.formatDateShort(context, userData.getLastSession())));
                    // Runs after selectedTrend is set and after the views are bound, since it
                    // reads both.
                    bindSummary();
                    // The dialog closes only after every text is filled, so it covers the screen
                    // while the values are written.
                    progressDialog.dismiss();
                    emptyState.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                // A failed request builds no chart fragments, so tabs do nothing until a retry
                // from the empty state succeeds.
                progressDialog.dismiss();
                emptyState.setVisibility(View.VISIBLE);
                emptyState.bringToFront();
            }

            @Override
            public void onProgress(int step) {

            }

            @Override
            public void onCancel() {

            }
        }, exerciseId, exercise.getExerciseId(),
                String.valueOf(exercise.getEnvironmentId()),
                String.valueOf(exercise.getProgramId()));

    }

    /**
     * Sets both sides to 38.2 dp in pixels. applyDimension multiplies by the screen density and
     * the int cast drops the fraction; density 2.0 gives 76.4, so 76 px. A null view is ignored,
     * and the view must already have layout params or the write throws.
     */
    private void setSquareSize(View view) {
        // set height and width to same ratio than 1:1
        if (view != null) {
            view.getLayoutParams().height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    38.2f, getResources().getDisplayMetrics());
            view.getLayoutParams().width  = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                    38.2f, getResources().getDisplayMetrics());
        }
    }

    /**
     * Builds five pages in tab order for 30, 60, 90, 360 and 720 days, so the list index equals
     * the tab index used by onTabTouched. Every page gets the same cardio type, overload flag and
     * idMode, passed as configure's type, metricSystem and mode, plus the current activity.
     */
    private void createChartFragments() {
        chartFragments = new ArrayList<>();
        chartFragments.add(
                new ChartPagerFragment().configure(
                        filterEntriesByDays(30),
                        userData.getCardioType(),
                        userData.getHasOverload(),
                        userData.getIdMode(),
                        getActivity()
                )
        );
        chartFragments.add(
                new ChartPagerFragment().configure(
                        filterEntriesByDays(60),
                        userData.getCardioType(),
                        userData.getHasOverload(),
                        userData.getIdMode(),
                        getActivity()
                )
        );
        chartFragments.add(
                new ChartPagerFragment().configure(
                        filterEntriesByDays(90),
                        userData.getCardioType(),
                        userData.getHasOverload(),
                        userData.getIdMode(),
                        getActivity()
                )
        );
        chartFragments.add(
                new ChartPagerFragment().configure(
                        filterEntriesByDays(360),
                        userData.getCardioType(),
                        userData.getHasOverload(),
                        userData.getIdMode(),
                        getActivity()
                )
        );
        chartFragments.add(
                new ChartPagerFragment().configure(
                        filterEntriesByDays(720),
                        userData.getCardioType(),
                        userData.getHasOverload(),
                        userData.getIdMode(),
                        getActivity()
                )
        );
    }

    /**
     * Returns one BodyMeasurement per series that the chart type uses. Each one keeps its type,
     * unit and current value but holds only the newest values inside the window. The window is
     * found on series 0 and the same index range is applied to every series.
     */
    private ArrayList filterEntriesByDays(int windowDays) {
        ArrayList buckets = new ArrayList<>();
        // An empty series list gives an empty result; callers reach this only with a non-empty
        // one, since the load callback checks first.
        if (userData.getSeries().isEmpty()) {
            return buckets;
        }
        // One reference time for the whole walk, so every entry is measured against the same
        // instant.
        Date today = new Date();
        int weightCount = userData.getSeries().get(0).getValues().size();
        // Stays -1 when the newest entry is already outside the window. Otherwise it ends as the
        // index of the oldest entry in the unbroken in-window run counted back from the end.
        int idx = -1;
        // walk back from the newest entry while entries fall inside the selected range
        for (int i = weightCount - 1; i >= 0; i--) {
            // Age is worked out from each entry's date string as parsed by DateUtils2.
            Date entryDate = DateUtils2.parseDateOrNow(userData.getSeries().get(0).getValues().get(i).getDate());
            // Elapsed milliseconds are divided by the day length, then compared with the window.
            // For example, for 60 entries up to 60 whole days old match. Only these five window
            // values can match; any other value leaves idx at -1.
            boolean match = (windowDays == 30 && (today.getTime() - entryDate.getTime()) / (1000 * 60 * 60 * 24) <= windowDays)
                    || (windowDays == 60 && (today.getTime() - entryDate.getTime()) / (1000 * 60 * 60 * 24) <= windowDays)
                    || (windowDays == 90 && (today.getTime() - entryDate.getTime()) / (1000 * 60 * 60 * 24) <= windowDays)
                    || (windowDays == 360 && (today.getTime() - entryDate.getTime()) / (1000 * 60 * 60 * 24) <= windowDays)
                    || (windowDays == 720 && (today.getTime() - entryDate.getTime()) / (1000 * 60 * 60 * 24) <= windowDays);
            if (match) {
                idx = i;
            } else {
                // Stops at the first entry outside the window. For example, ages of 100, 50, 20,
                // 10 and 2 days with a 30-day window give idx 2, so the last three values are
                // kept.
                break;
            }
        }
        // Type 0 keeps three series with overload in mode 1, two with overload in mode 2, and one
        // without overload in either mode; any other mode adds none.
        final int chartType = userData.getCardioType();
        switch (chartType) {
            case 0:
                if (userData.getHasOverload() == 1) {
                    if (userData.getIdMode() == 1) {
                        if (idx != -1) {
                            // subList(idx, weightCount) keeps the values from idx to the end, and
                            // copying into a new ArrayList separates the bucket from the source
                            // list.
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    userData.getSeries().get(0).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                            // Series 1 and 2 are cut with series 0's indices, so each must hold at
                            // least weightCount values or subList throws
                            // IndexOutOfBoundsException.
                            List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                                    userData.getSeries().get(1).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(1).getType(),
                                    filteredValues1,
                                    userData.getSeries().get(1).getUnit(),
                                    userData.getSeries().get(1).getCurrentValue()));
                            List<DatedValue> filteredValues2 = new ArrayList<DatedValue>(
                                    userData.getSeries().get(2).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(2).getType(),
                                    filteredValues2,
                                    userData.getSeries().get(2).getUnit(),
                                    userData.getSeries().get(2).getCurrentValue()));
                        } else {
                            // When no value falls in the window, each series still gets a bucket,
                            // with its type, unit and current value but an empty value list, so
                            // the chart gets the same number of series.
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                            List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(1).getType(),
                                    filteredValues1,
                                    userData.getSeries().get(1).getUnit(),
                                    userData.getSeries().get(1).getCurrentValue()));
                            List<DatedValue> filteredValues2 = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(2).getType(),
                                    filteredValues2,
                                    userData.getSeries().get(2).getUnit(),
                                    userData.getSeries().get(2).getCurrentValue()));
                        }
                    } else if (userData.getIdMode() == 2) {
                        if (idx != -1) {
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    userData.getSeries().get(0).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                            List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                                    userData.getSeries().get(1).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(1).getType(),
                                    filteredValues1,
                                    userData.getSeries().get(1).getUnit(),
                                    userData.getSeries().get(1).getCurrentValue()));
                        } else {
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                            List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(1).getType(),
                                    filteredValues1,
                                    userData.getSeries().get(1).getUnit(),
                                    userData.getSeries().get(1).getCurrentValue()));
                        }
                    }
                } else {
                    if (userData.getIdMode() == 1) {
                        if (idx != -1) {
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    userData.getSeries().get(0).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                        } else {
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                        }
                    } else if (userData.getIdMode() == 2) {
                        if (idx != -1) {
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    userData.getSeries().get(0).getValues().subList(idx, weightCount));
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                        } else {
                            List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                                    new ArrayList<DatedValue>());
                            buckets.add(new BodyMeasurement(
                                    userData.getSeries().get(0).getType(),
                                    filteredValues,
                                    userData.getSeries().get(0).getUnit(),
                                    userData.getSeries().get(0).getCurrentValue()));
                        }
                    }
                }
                break;
            // Type 1 keeps three series, type 2 two and type 3 one; any other type leaves the list
            // empty.
            case 1:
                if (idx != -1) {
                    List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                            userData.getSeries().get(0).getValues().subList(idx, weightCount));
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(0).getType(),
                            filteredValues,
                            userData.getSeries().get(0).getUnit(),
                            userData.getSeries().get(0).getCurrentValue()));
                    List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                            userData.getSeries().get(1).getValues().subList(idx, weightCount));
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(1).getType(),
                            filteredValues1,
                            userData.getSeries().get(1).getUnit(),
                            userData.getSeries().get(1).getCurrentValue()));
                    List<DatedValue> filteredValues2 = new ArrayList<DatedValue>(
                            userData.getSeries().get(2).getValues().subList(idx, weightCount));
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(2).getType(),
                            filteredValues2,
                            userData.getSeries().get(2).getUnit(),
                            userData.getSeries().get(2).getCurrentValue()));
                } else {
                    List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                            new ArrayList<DatedValue>());
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(0).getType(),
                            filteredValues,
                            userData.getSeries().get(0).getUnit(),
                            userData.getSeries().get(0).getCurrentValue()));
                    List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                            new ArrayList<DatedValue>());
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(1).getType(),
                            filteredValues1,
                            userData.getSeries().get(1).getUnit(),
                            userData.getSeries().get(1).getCurrentValue()));
                    List<DatedValue> filteredValues2 = new ArrayList<DatedValue>(
                            new ArrayList<DatedValue>());
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(2).getType(),
                            filteredValues2,
                            userData.getSeries().get(2).getUnit(),
                            userData.getSeries().get(2).getCurrentValue()));
                }
                break;
            case 2:
                if (idx != -1) {
                    List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                            userData.getSeries().get(0).getValues().subList(idx, weightCount));
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(0).getType(),
                            filteredValues,
                            userData.getSeries().get(0).getUnit(),
                            userData.getSeries().get(0).getCurrentValue()));
                    List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                            userData.getSeries().get(1).getValues().subList(idx, weightCount));
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(1).getType(),
                            filteredValues1,
                            userData.getSeries().get(1).getUnit(),
                            userData.getSeries().get(1).getCurrentValue()));
                } else {
                    List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                            new ArrayList<DatedValue>());
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(0).getType(),
                            filteredValues,
                            userData.getSeries().get(0).getUnit(),
                            userData.getSeries().get(0).getCurrentValue()));
                    List<DatedValue> filteredValues1 = new ArrayList<DatedValue>(
                            new ArrayList<DatedValue>());
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(1).getType(),
                            filteredValues1,
                            userData.getSeries().get(1).getUnit(),
                            userData.getSeries().get(1).getCurrentValue()));
                }
                break;
            case 3:
                if (idx != -1) {
                    List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                            userData.getSeries().get(0).getValues().subList(idx, weightCount));
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(0).getType(),
                            filteredValues,
                            userData.getSeries().get(0).getUnit(),
                            userData.getSeries().get(0).getCurrentValue()));
                } else {
                    List<DatedValue> filteredValues = new ArrayList<DatedValue>(
                            new ArrayList<DatedValue>());
                    buckets.add(new BodyMeasurement(
                            userData.getSeries().get(0).getType(),
                            filteredValues,
                            userData.getSeries().get(0).getUnit(),
                            userData.getSeries().get(0).getCurrentValue()));
                }
                break;
        }
        return buckets;
    }

    /**
     * Skipped when the fragment can no longer run transactions, for example if the response
     * arrives after it has been detached. Uses replace, so a page that an earlier load left in the
     * container (the view recreated) gives way to this load's.
     */
    private void showFirstChart() {
        if (AppUtils.isFragmentUnusable(this)) return;
        // The cast holds because createChartFragments only adds ChartPagerFragment instances.
        activeChartFragment = (ChartPagerFragment) chartFragments.get(0);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.chartContainer, activeChartFragment);
        // Not added to the back stack, unlike the swaps in onTabTouched.
        transaction.commit();
    }

    /**
     * Fills the static icons and trend title, then the trend text and icon from selectedTrend,
     * then the exercise name, environment label and image. It needs bindViews to have run and
     * calls getResources, so the fragment must be attached.
     */
    private void bindSummary() {
        // set icon and title static values
        weightIcon.setImageResource(R.drawable.ic_weight);
        distanceIcon.setImageResource(R.drawable.ic_last_performed);
        trendTitle.setText(getResources().getString(R.string.exercise_details_range_trend));

        // Show trend text and icon for the average feedback
        String[] trendLabels = getResources().getStringArray(R.array.trending_options);
        switch (selectedTrend) {
            case 0:
                trendValue.setText(trendLabels[0]);
                trendValue.setTextColor(getResources().getColor(R.color.exercise_detail_best));
                trendIcon.setImageResource(R.drawable.ic_overload_down);
                setSquareSize(trendIcon);
                break;
            case 1:
                trendValue.setText(trendLabels[1]);
                trendValue.setTextColor(getResources().getColor(R.color.exercise_detail_good));
                trendIcon.setImageResource(R.drawable.ic_overload_good);
                setSquareSize(trendIcon);
                break;
            case 2:
                trendValue.setText(trendLabels[2]);
                trendValue.setTextColor(getResources().getColor(R.color.exercise_detail_regular));
                trendIcon.setImageResource(R.drawable.ic_overload_regular);
                setSquareSize(trendIcon);
                break;
            // Any other value, such as 3 or a negative one, changes only the color and icon. The
            // trend text keeps whatever the layout or an earlier call left, and the icon size is
            // not set.
            default:
                trendValue.setTextColor(getResources().getColor(R.color.exercise_detail_bad));
                trendIcon.setImageResource(R.drawable.ic_overload);
                break;
        }

        // Show static exercise details
        if (exercise != null) {
            exerciseNameView.setText(exercise.getName());

            String defaultTitle = context.getResources().getString(R.string.exercise_details_environment);
            // Environment 1 shows the title followed by ": " and nothing more. Ids 2 to 4 add a
            // name, and any other id leaves the label as it was.
            switch (exercise.getEnvironmentId()) {
                case 1:
                    trendLabel.setText(defaultTitle + ": ");
                    break;
                case 2:
                    defaultTitle += ": " + context.getResources().getString(R.string.quabenex_running);
                    trendLabel.setText(defaultTitle);
                    break;
                case 3:
                    defaultTitle += ": " + context.getResources().getString(R.string.quabenex_cycling);
                    trendLabel.setText(defaultTitle);
                    break;
                case 4:
                    defaultTitle += ": " + context.getResources().getString(R.string.quabenex_yoga);
                    trendLabel.setText(defaultTitle);
                    break;
            }

            /* Show photo */
            String[] urlSplit = exercise.getIcon().split("/");

            String urlFileImageName = urlSplit[urlSplit.length - 1];
            String urlBase = "";

            // Rebuilds the base with a slash after every part except the last; "a/b/my pic.png"
            // gives "a/b/" and "my pic.png".
            for (int i = 0; i < urlSplit.length - 1; i++) {
                urlBase += urlSplit[i] + "/";
            }

            // URLEncoder uses form encoding and writes a space as "+"; replacing that with "%20"
            // turns "my pic.png" into "my%20pic.png".
            urlFileImageName = URLEncoder.encode(urlFileImageName).replace("+", "%20");
            String fullURlImage = urlBase + urlFileImageName;

            // An empty icon splits into one empty part and rebuilds as an empty string, which is
            // passed on as null instead.
            if (TextUtils.isEmpty(fullURlImage)) {
                fullURlImage = null;
            }

            // The default exercise icon shows while the image loads and again if loading fails.
            PicassoHelper.fromUrl(fullURlImage)
                    .placeholder(R.drawable.workout_detail_default_exercise_icon)
                    .error(R.drawable.workout_detail_default_exercise_icon)
                    .into(exerciseImage);
        }
    }

    /**
     * Must run on every new root view before anything writes to these fields; tabView gets this
     * fragment as its listener, which is how onTabTouched is reached.
     */
    private void bindViews() {
        tabView = rootView.findViewById(R.id.tab_selection_view);
        tabView.setOnTabTouchedListener(this);
        exerciseImage = rootView.findViewById(R.id.exercise_image_view);
        exerciseNameView = rootView.findViewById(R.id.exercise_name_view);
        trendLabel = rootView.findViewById(R.id.trending_label_view);
        weightTab = rootView.findViewById(R.id.weight_tab);
        weightIcon = rootView.findViewById(R.id.weight_icon);
        weightValue = rootView.findViewById(R.id.weight_value);
        distanceIcon = rootView.findViewById(R.id.time_icon);
        distanceValue = rootView.findViewById(R.id.time_value);
        repsIcon = rootView.findViewById(R.id.reps_icon);
        repsValue = rootView.findViewById(R.id.reps_value);
        distanceTab = rootView.findViewById(R.id.distance_tab);
        trendIcon = rootView.findViewById(R.id.trend_icon);
        trendTitle = rootView.findViewById(R.id.trend_title);
        trendValue = rootView.findViewById(R.id.trend_value);
    }

    @Override
    public void onDestroyView() {
        // The dialog is made and shown with the view; a new view makes a new one and loads again.
        progressDialog.dismiss();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
