/*
 * Loads the user's exercise performances, shows them sorted by name in a searchable list and
 * reports a touched exercise to the host activity. onResume resets the lists and adapter, then
 * initListView fetches the data through ExercisePerformanceManager behind a loading dialog. The
 * result is an empty view, an error view that retries on tap, or the sorted list. mExerciseList
 * holds all loaded items and mResultSearchList the current filter result; the item click handler
 * picks from whichever holds items. The host activity supplies the scroll row to restore through
 * setlistCurrentPosition.
 */
package com.quabenex.ui.dashboard;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.SearchView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.adapter.dashboard.ExercisePerformanceAdapter;
import com.quabenex.entity.dashboard.ExercisePerformance;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.dashboard.ExercisePerformanceManager;
import com.quabenex.ui.custom.BTProgressDialog;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

public class ExercisePerformanceFragment extends Fragment {

    private static final String TAG = "ExercisePerformanceActivity";

    /**
     * Application context, taken in onCreateView and shared by the manager and by every adapter
     * built here.
     */
    private Context mContext;
    private View mView;
    private SearchView mSearchView;
    private ListView mListView;
    private ExercisePerformanceAdapter mAdapter;
    private List<ExercisePerformance> mExerciseList;
    /**
     * Filtered list shown while a search is active; when it is empty, the click handler falls back
     * to mExerciseList.
     */
    private List<ExercisePerformance> mResultSearchList;
    private LinearLayout mErrorView;
    private BTProgressDialog mLoadingView;
    private ExercisePerformanceManager mExerciseManager;
    /**
     * Row to scroll back to after a load; it is set by the host through setlistCurrentPosition.
     */
    private int mListCurrentPosition;
    private LinearLayout mNoExerciseView;

    private OnListItemTouched mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_exercise_performance, container, false);

        mContext = getActivity().getApplicationContext();

        mErrorView = (LinearLayout) mView.findViewById(R.id.error_text_view);
        mErrorView.setVisibility(View.GONE);
        // Tapping the error view retries the load.
        mErrorView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                initListView();
            }
        });

        mNoExerciseView = (LinearLayout) mView.findViewById(R.id._exercise_performance_no_exercise_made_linearlayout);
        mNoExerciseView.setVisibility(View.GONE);

        mExerciseManager = new ExercisePerformanceManager(mContext);
        mLoadingView = new BTProgressDialog(getActivity());
        mLoadingView.setCanceledOnTouchOutside(false);

        // initView must run before searchConfig, which configures the SearchView that initView
        // finds.
        initView();
        searchConfig();

        Utilities.GAUtils.sendScreenAnalyticsData(getActivity(), "Exercise Performance Screen");

        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        setAdapter();
        initListView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            // The host activity must implement OnListItemTouched; otherwise attaching fails with a
            // ClassCastException.
            mListener = (OnListItemTouched) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    private void initView() {
        mSearchView = (SearchView) mView.findViewById(R.id.exercise_performance_searchview);
        mListView = (ListView) mView.findViewById(R.id.exercise_performance_listview);
    }

    /**
     * Method that configures the SearchView appearance and its query listener
     */
    private void searchConfig() {

        // Each styling lookup is null-checked, so a SearchView layout without one of these child
        // views keeps its default look instead of failing.
        View searchPlate = mSearchView.findViewById(R.id.search_plate);
        if (searchPlate != null) {
            searchPlate.setBackgroundColor(getResources().getColor(R.color.exercise_performance_query_background));
            mSearchView.setIconifiedByDefault(false);
        }
        // getIdentifier resolves the platform search plate by name at runtime rather than through
        // a compile-time R constant.
        int searchPlateId = this.mSearchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);

        EditText searchPlateView = (EditText) this.mSearchView.findViewById(searchPlateId);
        if (searchPlateView != null) {
            searchPlateView.setBackgroundColor(getResources().getColor(R.color.exercise_performance_query_background));
            searchPlateView.setVisibility(View.GONE);
            int searchTextId = searchPlateView.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
            TextView searchTextView = (TextView) searchPlateView.findViewById(searchTextId);
            if (searchTextView != null) {
                searchTextView.setTextSize(13, 5.0F);
                searchTextView.setTextColor(getResources().getColor(R.color.exercise_performance_query_search));
                searchTextView.setHintTextColor(getResources().getColor(R.color.exercise_performance_query_hint));
            }
        }

        this.mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {

            @Override
            public boolean onQueryTextSubmit(String query) {

                // Returning false leaves submit handling to the SearchView's default behavior;
                // filtering happens on every text change instead.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {

                // Each change rebuilds the filter from the full list and swaps in a new adapter
                // over the result; clearing the text matches every item, since any name contains
                // the empty string.
                mResultSearchList = searchOnList(newText);

                mAdapter = new ExercisePerformanceAdapter(mContext, mResultSearchList);
                mListView.setAdapter(mAdapter);
                return true;
            }
        });

    }

    /**
     * Called on each resume before initListView, so the reload fills fresh empty lists; without
     * this, results would be appended to the previous load and appear twice.
     */
    private void setAdapter() {
        mResultSearchList = new ArrayList<ExercisePerformance>();
        mExerciseList = new ArrayList<ExercisePerformance>();
        mAdapter = new ExercisePerformanceAdapter(mContext, mExerciseList);
        mListView.setAdapter(mAdapter);
    }

    private void initListView() {

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                ExercisePerformance exercisePerformance;
                // Clicks index the search result while it has items and the full list otherwise;
                // position is the row in whichever adapter is currently set.
                if (mResultSearchList.size() == 0) {
                    exercisePerformance = mExerciseList.get(position);
                    BTLiveLog.debug(TAG, "Exercise Name: " + exercisePerformance.getName());
                } else {
                    exercisePerformance = mResultSearchList.get(position);
                    BTLiveLog.debug(TAG, "Search Exercise Name: " + exercisePerformance.getName());
                }

                // Passes the first visible row, not the touched row, so the host can restore the
                // scroll position on return.
                mListener.onExerciseListItemTouched(exercisePerformance, mExerciseManager.getExercisePerformanceId(exercisePerformance), mListView.getFirstVisiblePosition());
            }
        });

        mLoadingView.show();
        mErrorView.setVisibility(View.GONE);

        mExerciseManager.retrieveExercisePerformanceList(0, new OperationListener<List<ExercisePerformance>>() {

            @Override
            public void onSuccess(List<ExercisePerformance> result) {

                if (result.size() == 0) {

                    mListView.setVisibility(View.GONE);
                    mNoExerciseView.setVisibility(View.VISIBLE);
                } else {

                    mListView.setVisibility(View.VISIBLE);
                    mNoExerciseView.setVisibility(View.GONE);

                    mExerciseList.addAll(result);

                    // The sort is case-insensitive, so "bench press" comes before "Curl".
                    Collections.sort(mExerciseList, new Comparator<ExercisePerformance>() {

                        @Override
                        public int compare(ExercisePerformance ex1, ExercisePerformance ex2) {
                            return ex1.getName().compareToIgnoreCase(ex2.getName());
                        }
                    });

                    // Refreshes the adapter set in onResume and scrolls to the row handed in by
                    // the host activity.
                    mAdapter.notifyDataSetChanged();
                    mListView.setSelectionFromTop(mListCurrentPosition, 0);

                    // A query still in the search view, for example from before leaving for the
                    // detail screen, is reapplied to the new data with the same scroll restore.
                    if (!mSearchView.getQuery().toString().isEmpty()) {

                        mResultSearchList = searchOnList(mSearchView.getQuery().toString());

                        mAdapter = new ExercisePerformanceAdapter(mContext, mResultSearchList);
                        mListView.setAdapter(mAdapter);
                        mListView.setSelectionFromTop(mListCurrentPosition, 0);
                    }
                }
                // The dialog is dismissed on both success and error; progress and cancel events
                // are ignored.
                mLoadingView.dismiss();
                mErrorView.setVisibility(View.GONE);
            }

            @Override
            public void onProgressUpdate(int progress) {
            }

            @Override
            public void onError(OperationError error) {
                mLoadingView.dismiss();
                mErrorView.setVisibility(View.VISIBLE);
                mErrorView.bringToFront();
            }

            @Override
            public void onCancel() {
            }
        });

    }

    /**
     * Method that searches for an item in the list based on the
     * name of the exercise
     *
     * @param query
     * @return a new list with the search result
     */
    private List<ExercisePerformance> searchOnList(String query) {

        // A new list is built on each call, so filtering never alters mExerciseList.
        List<ExercisePerformance> resultSearch = new ArrayList<ExercisePerformance>();

        for (ExercisePerformance exercise : mExerciseList) {
            // Both sides are stripped of accents and uppercased, so the query "deve" matches
            // "Développé" because DEVE is contained in DEVELOPPE.
            if (DeAccent(exercise.getName()).toUpperCase().contains(DeAccent(query).toUpperCase())) {
                resultSearch.add(exercise);
            }
        }

        return resultSearch;
    }

    /**
     * Method that removes all the accents
     *
     * @param string to have all accents removed
     * @return string without accents
     */
    private String DeAccent(String string) {

        // NFD splits an accented letter into its base letter plus combining marks, for example "é"
        // into "e" and U+0301, and the pattern then removes every combining mark.
        String nfdNormalizedString = Normalizer.normalize(string, Normalizer.Form.NFD);
        Pattern pattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");

        return pattern.matcher(nfdNormalizedString).replaceAll("");
    }

    /**
     * Only stores the row; it takes effect at the next successful load.
     */
    public void setlistCurrentPosition(int currentPosition) {
        mListCurrentPosition = currentPosition;
    }

    /**
     * Implemented by the host activity, which receives the touched exercise, its id from
     * ExercisePerformanceManager and the list's first visible row.
     */
    public interface OnListItemTouched {

        void onExerciseListItemTouched(ExercisePerformance exercisePerformance, int exercisePerformanceId, int listCurrentPosition);
    }
}
