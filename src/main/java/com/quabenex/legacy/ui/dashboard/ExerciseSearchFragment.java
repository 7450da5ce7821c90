/*
 * Lists exercises loaded from ExercisePerformanceManager, sorted by name, and narrows them as the
 * user types into a SearchView. Matching ignores case and accents. Each onResume builds fresh
 * lists and an adapter, then reloads. A tap hands the exercise, its performance count and the
 * list's first visible position to the host activity through OnExerciseSelectedListener.
 * allExercises holds the loaded set and filteredExercises the last search result, and a click
 * reads from whichever of them backs the list. loadingLayout doubles as a retry view after a
 * failed load, and emptyLayout is shown for an empty result.
 */
package com.quabenex.legacy.ui.dashboard;

import com.quabenex.R;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.fragment.app.Fragment;

import app.chart.pager.ThumbnailListAdapter;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.tracking.Exercise2;
import app.ui.LoadingDialog;
import manager.ExercisePerformanceManager;

import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public class ExerciseSearchFragment extends Fragment {

    private ExercisePerformanceManager exerciseRepository;
    private LoadingDialog loadingDialog;
    private OnExerciseSelectedListener listener;
    private ListView exerciseList;
    private SearchView searchView;
    private Context context;
    private ThumbnailListAdapter adapter;
    /**
     * Backs the adapter made in initAdapter; it is filled in place, so notifyDataSetChanged is
     * enough to redraw it.
     */
    private List allExercises;
    private List filteredExercises;
    /**
     * List position restored after each load, supplied by the host through setScrollPosition.
     */
    private int scrollPosition;
    private View rootView;

    private LinearLayout loadingLayout;
    private LinearLayout emptyLayout;

    /**
     * Called on every resume, so earlier data and search results are dropped before the reload.
     */
    private void initAdapter() {
        filteredExercises = new ArrayList();
        allExercises = new ArrayList();
        adapter = new ThumbnailListAdapter(context, allExercises);
        exerciseList.setAdapter(adapter);
    }

    private void bindViews() {
        searchView = rootView.findViewById(R.id.searchView);
        exerciseList = rootView.findViewById(R.id.lvExercices);
    }

    private void styleSearchView() {
        int searchSrcId = R.id.search_mag_icon;

        View searchIcon = searchView.findViewById(searchSrcId);
        if (searchIcon != null) {
            searchIcon.setBackgroundColor(getResources().getColor(R.color.searchbar));
            searchView.setIconifiedByDefault(false);
        }

        // getIdentifier returns 0 when the framework id is not found, so the lookup then gives
        // null and the block is skipped.
        int search_plate_id = searchView.getContext().getResources().getIdentifier("android:id/search_plate", null, null);
        EditText theTextArea = searchView.findViewById(search_plate_id);
        if (theTextArea != null) {
            theTextArea.setBackgroundColor(getResources().getColor(R.color.searchbar));
            theTextArea.setVisibility(View.GONE);// hide search text src
            TextView searchText = theTextArea.findViewById(theTextArea.getContext().getResources().getIdentifier("android:id/search_src_text", null, null));
            if (searchText != null) {
                searchText.setTextSize(13, 5);
                searchText.setTextColor(getResources().getColor(R.color.grey_label));
                searchText.setHintTextColor(getResources().getColor(R.color.exercise_performance_query_hint));
            }
        }

        // Every keystroke rebuilds the filtered list and swaps in a new adapter, so the adapter
        // field then points at the filtered one.
        searchView.setOnQueryTextListener( new SearchView.OnQueryTextListener() {
            public boolean onQueryTextSubmit(String query) {
                // Returning false leaves submit handling to the SearchView.
                return false;
            }

            public boolean onQueryTextChange(String str) {
                filteredExercises = filterExercises(str);
                adapter = new ThumbnailListAdapter(context, filteredExercises);
                exerciseList.setAdapter(adapter);
                return true;
            }
        }
        );
    }

    /**
     * Sets the click handler, then requests the exercises. Success replaces and sorts
     * allExercises, restores the scroll position and reapplies any search text. Failure shows the
     * retry layout.
     */
    private void loadExercises() {

        exerciseList.setOnItemClickListener(
                (AdapterView.OnItemClickListener) (parent, view, position, id) -> {
                    Exercise2 exercise = null;
                    // An empty filter result means no search has narrowed the list, so the
                    // position refers to allExercises.
                    if(filteredExercises.size() == 0) {
                        exercise = (Exercise2) allExercises.get(position);
                        Logger.debug("ExercisePerformanceActivity", "Exercise Name: " + exercise.getName());
                    } else {
                        exercise = (Exercise2) filteredExercises.get(position);
                        Logger.debug("ExercisePerformanceActivity", "Search Exercise Name: " + exercise.getName());
                    }

                    // Passing the first visible position lets the host hand it back through
                    // setScrollPosition when this list is shown again.
                    listener.onExerciseSelected(exercise, exerciseRepository.getPerformanceCount(exercise), exerciseList.getFirstVisiblePosition());
                }
        );

        //show dialog
        loadingDialog.show();
        loadingLayout.setVisibility(View.GONE);

        this.exerciseRepository.loadExercisePerformance(0, new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                onExercisesLoaded((List) data);
            }
            @Override
            public void onError(ErrorResponse error) {
                loadingDialog.dismiss();

                // loadingLayout's click handler from onCreateView calls loadExercises again, so
                // this view acts as a retry button.
                loadingLayout.setVisibility(View.VISIBLE);
                loadingLayout.bringToFront();
            }
            @Override
            public void onProgress(int percent) {
            }

            // An empty result shows emptyLayout instead of the list. The fetched items replace the
            // contents of allExercises and are sorted by name, ignoring case, before the list is redrawn.
            public void onExercisesLoaded(List list) {
                if(list.size() == 0){
                    exerciseList.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                } else {
                    exerciseList.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                    allExercises.clear();
                    allExercises.addAll(list);
                    // Sort alphabetically
                    Collections.sort(allExercises, (lhs, rhs) ->
                            ((Exercise2)lhs).getName().compareToIgnoreCase(((Exercise2)rhs).getName()));
                    adapter.notifyDataSetChanged();

                    exerciseList.setSelectionFromTop(scrollPosition, 0);

                    // A query typed before the reload finished is applied again, so the list
                    // matches the search box.
                    if(!searchView.getQuery().toString().isEmpty()) {
                        filteredExercises = filterExercises(searchView.getQuery().toString());
                        adapter = new ThumbnailListAdapter(context, filteredExercises);
                        exerciseList.setAdapter(adapter);
                        exerciseList.setSelectionFromTop(scrollPosition, 0);
                    }
                }
                //hide dialog
                loadingDialog.dismiss();
                loadingLayout.setVisibility(View.GONE);
            }

            @Override
            public void onCancel() {}
        });
    }

    /**
     * NFD splits an accented letter into its base letter plus combining marks, and the pattern
     * then deletes the marks, so "Café" becomes "Cafe".
     */
    private String stripAccents(String s)
    {
        s = Normalizer.normalize(s, Normalizer.Form.NFD);
        Pattern pattern  = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        s = pattern.matcher(s).replaceAll("");
        return s;
    }

    /**
     * Returns a new list: empty for a null filter or null data, a copy of everything for an empty
     * filter, and otherwise names containing the filter. For example, "cafe" matches "Café".
     */
    private List filterExercises(final String filter){
        List filteredExercises = new ArrayList();
        if (filter != null && allExercises != null) {
            if (filter.isEmpty()) {
                filteredExercises.addAll(allExercises);
            } else {
                for (Iterator it = allExercises.iterator(); it.hasNext(); ) {
                    Exercise2 exercise = (Exercise2) it.next();
                    //compare insensitive of accents
                    String name = stripAccents(exercise.getName());
                    // Both sides are accent-stripped and upper-cased, so the containment test
                    // ignores case and accents.
                    if (name.toUpperCase().contains(stripAccents(filter).toUpperCase())) {
                        filteredExercises.add(exercise);
                    }
                }
            }
        }

        return filteredExercises;
    }

    public void setScrollPosition(int position) {
        this.scrollPosition = position;
    }

    public interface OnExerciseSelectedListener {
        void onExerciseSelected(Exercise2 exercise, int position, int scrollPosition);
    }

    /**
     * The host activity must implement OnExerciseSelectedListener; otherwise attaching fails with
     * a ClassCastException.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            this.listener = (OnExerciseSelectedListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement OnHeadlineSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater i, ViewGroup c, Bundle b) {
        this.rootView = i.inflate(R.layout.fragment_exercise_search, c, false);
        this.context = getActivity();

        loadingLayout = rootView.findViewById(R.id.loadingLayout);
        loadingLayout.setVisibility(View.GONE);
        loadingLayout.setOnClickListener(v-> loadExercises());
        emptyLayout = rootView.findViewById(R.id.emptyLayout);
        emptyLayout.setVisibility(View.GONE);

        //Init data manager
        exerciseRepository = new ExercisePerformanceManager(context);

        //Init loading dialog
        loadingDialog = new LoadingDialog((Activity) getActivity());
        loadingDialog.setCanceledOnTouchOutside(false);

        bindViews();
        styleSearchView();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilding the lists here and then loading means each return to the screen refetches the
        // exercises.
        initAdapter();
        loadExercises();
    }
}
