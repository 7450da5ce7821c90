package com.quabenex.legacy.ui;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.quabenex.R;

import java.util.ArrayList;
import java.util.List;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.ActivitySchedule;
import app.presenter.CatalogAsyncService;

/**
 * The gym's timetable: each activity with its teachers, loaded through CatalogAsyncService
 * (cached timetable first, else the server's).
 */
public class TimetableActivity extends ToolbarActivity {
    final List<String> rows = new ArrayList<>();
    ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_timetable, true);
        setBackArrowNavigation();
        setTitle(R.string.timetable_title);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows);
        ((ListView) findViewById(R.id.timetable_list)).setAdapter(adapter);
        new CatalogAsyncService(this).fetchCatalog(new LoadCallback<List<ActivitySchedule>>() {
            @Override
            public void onSuccess(List<ActivitySchedule> timetable) {
                rows.clear();
                for (ActivitySchedule schedule : timetable) {
                    StringBuilder row = new StringBuilder(schedule.activityName);
                    for (Object presenter : schedule.presenters) {
                        row.append("\n").append(((ActivitySchedule.Presenter2) presenter).fullName);
                    }
                    rows.add(row.toString());
                }
                adapter.notifyDataSetChanged();
            }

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
