/*
 * Shows the timetable in an expandable list: the adapter is built on the schedules list, and the
 * fetchCatalog callback replaces that list's contents and notifies the adapter.
 */
package com.quabenex.legacy.ui;

import android.os.Bundle;
import android.widget.ExpandableListView;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.List;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.ActivitySchedule;
import app.presenter.CatalogAsyncService;
import app.ui.adapters.ExpandableOptionsAdapter;

/**
 * The gym's timetable: each activity with its teachers and their weekdays, loaded through
 * CatalogAsyncService (cached timetable first, else the server's).
 */
public class TimetableActivity extends ToolbarActivity {
    /**
     * Changed in place and never reassigned; the adapter was given this list and is notified after
     * each change.
     */
    final List<ActivitySchedule> schedules = new ArrayList<>();
    ExpandableOptionsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_timetable, true);
        setBackArrowNavigation();
        setTitle(R.string.timetable_title);
        adapter = new ExpandableOptionsAdapter(this, schedules);
        ((ExpandableListView) findViewById(R.id.timetable_list)).setAdapter(adapter);
        new CatalogAsyncService(this).fetchCatalog(new LoadCallback<List<ActivitySchedule>>() {
            @Override
            public void onSuccess(List<ActivitySchedule> timetable) {
                // Cleared before adding, so a later delivery replaces the rows instead of
                // appending to them.
                schedules.clear();
                schedules.addAll(timetable);
                adapter.notifyDataSetChanged();
            }

            // An error leaves the list as it was, empty on first load, with no message.
            @Override
            public void onError(ErrorResponse error) {
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
