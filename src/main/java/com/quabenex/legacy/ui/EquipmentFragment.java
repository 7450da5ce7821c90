/*
 * Shows the equipment for one program and environment as a list the user can tick, and saves the
 * ticked items. onAttach injects equipmentState and builds the presenter. onCreateView reads the
 * two ids from the host activity's intent and starts the load. The adapter reports tick counts
 * back through onSelectionCountChanged, which turns saving on or off, and saveSelection sends the
 * ticked ids. The equipments list is shared with the adapter, so it is refilled in place rather
 * than replaced. onDestroy cancels the presenter's pending calls.
 */
package com.quabenex.legacy.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;

import java.util.ArrayList;
import java.util.List;

import app.flow.EquipmentState;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.Equipment;
import app.presenter.SearchPresenter;
import app.ui.adapters.SelectableListAdapter;

/**
 * The user's training equipment for a program ("program_id", environment "environment_id", home 3 by default):
 * loads the list (cache first), lets the user tick equipment and saves the selection; after a
 * save the injected equipmentState runs and the screen closes.
 */
public class EquipmentFragment extends Fragment implements SelectableListAdapter.SelectionListener {

    /**
     * Filled by the application's injector in onAttach. If it stays null, a save still succeeds,
     * but no follow-up runs.
     */
    EquipmentState equipmentState;

    private SearchPresenter presenter;
    private SelectableListAdapter adapter;
    /**
     * The same list object the adapter was built with, so it is only ever changed in place.
     */
    private final List<Equipment> equipments = new ArrayList<>();
    private ProgressBar progressBar;
    private RelativeLayout saveButton;
    private TextView saveLabel;
    private int programId;
    private int environmentId;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BTLiveApplication) context.getApplicationContext()).getComponent().injectEquipmentView(this);
        // A new presenter is built on each attach; onDestroy cancels its pending calls.
        presenter = new SearchPresenter(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_equipment, container, false);
        Intent intent = getActivity().getIntent();
        // Read from the host activity's intent, not from fragment arguments. Without the extras,
        // the ids are 1 and 3.
        programId = intent.getIntExtra("program_id", 1);
        environmentId = intent.getIntExtra("environment_id", 3);

        ListView listView = rootView.findViewById(R.id.equipment_list);
        progressBar = rootView.findViewById(R.id.equipment_progress);
        saveButton = rootView.findViewById(R.id.equipment_save);
        saveLabel = rootView.findViewById(R.id.equipment_save_label);

        adapter = new SelectableListAdapter(getContext(), R.layout.item_equipment, equipments, this);
        listView.setAdapter(adapter);
        saveButton.setOnClickListener(v -> saveSelection());
        // Saving starts disabled and turns on only once the adapter reports at least one ticked
        // item.
        AppUtils.setButtonEnabled(saveButton, saveLabel, false, getContext());

        loadEquipments();
        return rootView;
    }

    private void loadEquipments() {
        progressBar.setVisibility(View.VISIBLE);
        presenter.searchOrCache(String.valueOf(programId), String.valueOf(environmentId), new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                progressBar.setVisibility(View.GONE);
                // Refilled in place so the adapter, which holds this same list, sees the new
                // items. setItems then redraws with an empty filter string.
                equipments.clear();
                equipments.addAll((List<Equipment>) data);
                adapter.setItems(equipments, "");
            }

            @Override
            public void onError(ErrorResponse error) {
                progressBar.setVisibility(View.GONE);
                // getString needs an attached fragment, so the toast is skipped once the fragment
                // has been detached.
                if (isAdded()) {
                    AppUtils.showToast(getString(R.string.something_went_wrong), getContext());
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * The adapter calls this on each tick change: 0 ticked disables saving, and 1 or more enables
     * it.
     */
    @Override
    public void onSelectionCountChanged(int selectedCount) {
        AppUtils.setButtonEnabled(saveButton, saveLabel, selectedCount > 0, getContext());
    }

    private void saveSelection() {
        // Collects the ids of ticked items in list order. With items 4, 7 and 9 where 4 and 9 are
        // ticked, the request carries [4, 9].
        List<Integer> selectedIds = new ArrayList<>();
        for (Equipment equipment : equipments) {
            if (equipment.selected) {
                selectedIds.add(Integer.valueOf(equipment.equipmentId));
            }
        }
        progressBar.setVisibility(View.VISIBLE);
        // The program and environment go with the ids, so the selection is saved for the same pair
        // that was loaded.
        presenter.fetchPage(selectedIds, programId, environmentId, new LoadCallback() {
            @Override
            public void onSuccess(Object data) {
                progressBar.setVisibility(View.GONE);
                if (equipmentState != null) {
                    // onErrorComplete turns a failure of the follow-up into plain completion, so
                    // the save is still reported as done.
                    equipmentState.execute(null).onErrorComplete().subscribe();
                }
                Activity activity = getActivity();
                // The activity may already be gone when the reply arrives. RESULT_OK tells the
                // caller that the selection changed, and then the screen closes.
                if (activity != null) {
                    AppUtils.showToast(getString(R.string.changes_saved_success), activity);
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                progressBar.setVisibility(View.GONE);
                if (isAdded()) {
                    AppUtils.showToast(getString(R.string.please_try_again), getContext());
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any load or save still in flight in the presenter.
        presenter.cancelAll();
    }
}
