/*
 * Lets the user pick a measurement unit from a radio-list dialog and stores the choice through
 * UnitConverter. Views are bound in onViewCreated. setupSelector then reads the stored preference,
 * loads the parallel entries and values arrays, and shows the current label. On OK, the dialog's
 * checked radio button id picks an entry and a value. Only a value that differs from the current
 * one updates the label and is saved.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.legacy.util.UnitConverter;

public class SelectorFragment extends Fragment {
    private View rootView;

    private TextView titleText;
    private TextView selectedValueText;
    private RelativeLayout pickerRow;

    /**
     * This holds the stored preference value, not a list position. saveSelection keeps it in step
     * with storage.
     */
    int selectedIndex = 0;
    /**
     * These are parallel arrays from resources: entries[i] is the label for values[i]. Both stay
     * null until setupSelector runs.
     */
    private String[] entries = null;
    private int[] values = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_units, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // This runs after onCreateView returns, so rootView is set before any view lookup.
        bindViews();
        setupSelector();
    }

    private void setupSelector() {
        // Get the stored unit preference
        selectedIndex = UnitConverter.getUnitPreference(getContext());
        // Initialize the entries and values from the resources
        entries = getResources().getStringArray(R.array.pref_units_entries);
        // The two arrays must match in length and order, because one position picks both a label
        // and a value.
        values = getResources().getIntArray(R.array.pref_units_values);

        // Update the selected value text based on the unit preference
        selectedValueText.setText(UnitConverter.getUnitLabel(getResources(), selectedIndex));

        // Set the OnClickListener for the pickerRow
        pickerRow.setOnClickListener(view -> {
            // Find the index of the selected unit
            final int checkedIndex = UnitConverter.findUnitIndex(getResources(), selectedIndex);

            // Create and display the PickerAlertDialog
            new PickerAlertDialog.Builder(getActivity(), R.style.AlertDialog_AppCompat_Picker)
                    .setTitleRes(R.string.choose_a_measure)
                    .setPositiveButton(R.string.button_ok, (DialogInterface d, int which) -> {
                        RadioGroup rg = ((PickerAlertDialog) d).getRadioGroup();
                        final int checkedId = rg.getCheckedRadioButtonId();
                        // An unchanged choice is ignored. A new value updates the label and goes
                        // through saveSelection, which also moves selectedIndex so the next
                        // comparison uses it.
                        if (selectedIndex != values[checkedId]) {
                            selectedValueText.setText(entries[checkedId]);
                            saveSelection(values[checkedId]);
                        }
                    })
                    .setNegativeButton(R.string.button_cancel, null)
                    .setRadioItems(entries, checkedIndex, getResources().getDimension(R.dimen.dialog_padding_horizontal), getResources().getDimension(R.dimen.dialog_padding_horizontal))
                    .show();
        });
    }

    private void bindViews() {
        titleText = (TextView) rootView.findViewById(R.id.title_text);
        selectedValueText = (TextView) rootView.findViewById(R.id.selected_value_text);
        pickerRow = (RelativeLayout) rootView.findViewById(R.id.picker_row);
    }

    private void saveSelection(int i) {
        // Memory is updated first, then storage, so the fragment and the stored preference agree
        // after each change.
        this.selectedIndex = i;
        // Store the selected option
        UnitConverter.setUnitPreference(getContext(), i);
    }
}
