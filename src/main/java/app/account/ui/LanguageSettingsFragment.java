/*
 * Shows the current app language in a row, and a tap opens a picker listing every entry of the
 * LocaleNames resource. Picking a different language opens a warning dialog, and confirming it
 * saves the new locale through LocaleHelper and logs out through the application. localeCodes and
 * localeNames are parallel arrays, matched by index. onViewCreated binds the views, loads the
 * arrays and then sets up the row, in that order. onAttach must run first, because it stores the
 * host activity that the dialogs use.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.legacy.ui.BaseLocalizationActivity;

public class LanguageSettingsFragment extends Fragment {

    /**
     * Matches localeNames position by position. After loadLocales, each code keeps only the text
     * before its first underscore.
     */
    private String[] localeCodes;

    private String[] localeNames;

    private BaseLocalizationActivity activity;

    private View rootView;

    private TextView languageLabel;

    private TextView languageValue;

    private RelativeLayout languageRow;

    private void bindViews() {
        languageLabel = (TextView) rootView.findViewById(R.id.label);
        languageValue = (TextView) rootView.findViewById(R.id.value);
        languageRow = (RelativeLayout) rootView.findViewById(R.id.language_picker_row);
    }

    private void setupLanguageRow() {
        // If the saved country matches no code, index 0 is shown. If several codes match, the last
        // one wins.
        int selectedLanguage = 0;
        for (int i = 0; i < localeNames.length; i++) {
            String savedCountry = LocaleHelper.getSavedCountry(getContext());
            if (savedCountry.equals(localeCodes[i])) {
                selectedLanguage = i;
            }
        }
        languageValue.setText(localeNames[selectedLanguage]);

        final int finalSelectedLanguage = selectedLanguage;
        languageRow.setOnClickListener(v -> new PickerAlertDialog.Builder(activity, R.style.PickerDialog)
                .setTitleRes(R.string.dialog_suggestion_select_language)
                .setPositiveButton(R.string.mandatory_setting_dialog_option_button, (dialog, which) -> {
                    PickerAlertDialog pickerAlertDialog = (PickerAlertDialog) dialog;
                    // The checked radio id is used directly as an index into both arrays.
                    int checked = pickerAlertDialog.getRadioGroup().getCheckedRadioButtonId();
                    // Compares display names, so choosing the language already shown closes the
                    // picker without a warning.
                    boolean isSameInfo = languageValue.getText().toString().equals(localeNames[checked]);
                    if (isSameInfo) {
                        return;
                    }

                    // The codes were already cut at the underscore in loadLocales, so this split
                    // leaves them as they are. For example, "pt_BR" became "pt" on load and shows
                    // as "PT" here.
                    String fromLabel = localeCodes[finalSelectedLanguage].split("_")[0];
                    String toLabel = localeCodes[checked].split("_")[0];
                    applyLanguage(localeNames[checked], fromLabel.toUpperCase(), toLabel.toUpperCase(),
                            localeCodes[checked]);
                })
                .setNegativeButton(R.string.editprofile_cancel, null)
                .setRadioItems(localeNames, finalSelectedLanguage, getResources().getDimension(R.dimen.dimen_16),
                        getResources().getDimension(R.dimen.dimen_16))
                .show());
    }

    private void loadLocales() {
        localeCodes = getResources().getStringArray(R.array.LocaleCodes);
        for (int i = 0; i < localeCodes.length; i++) {
            localeCodes[i] = localeCodes[i].split("_")[0];
        }
        localeNames = getResources().getStringArray(R.array.LocaleNames);
    }

    /**
     * The negative button changes nothing. The positive button updates the label, saves the code
     * passed as locale and then logs out.
     */
    private void applyLanguage(String textToSet, String from, String to, String locale) {
        new PickerAlertDialog.Builder(activity, R.style.PickerDialog)
                .setTitleRes(R.string.warning_user_profile_language_change_title)
                .setMessage(getString(R.string.warning_user_profile_language_change_message, from, to))
                .setPositiveButton(R.string.mandatory_setting_dialog_option_button, (dialog, which) -> {
                    languageValue.setText(textToSet);
                    LocaleHelper.setLanguage(getContext(), locale);
                    ((BTLiveApplication) activity.getApplication()).logout();
                })
                .setNegativeButton(R.string.editprofile_cancel, null)
                .show();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not a BaseLocalizationActivity.
        this.activity = (BaseLocalizationActivity) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_language_settings, container, false);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupLanguageRow reads languageValue and both arrays, so it must run after bindViews and
        // loadLocales.
        bindViews();
        loadLocales();
        setupLanguageRow();
    }
}
