/*
 * Collects the two answers this step needs, gender and birthday, and submits them. The click
 * handlers set the gender code and the birthday. accept checks that both are present, builds a
 * ParqProfile and sends it through ItemAsyncService; only a successful reply opens home and
 * finishes the screen. The reject button asks first and, once confirmed, logs the user out through
 * the application.
 */
package com.quabenex.legacy.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.presentation.common.base.BaseFragment;

import java.util.Calendar;
import java.util.TimeZone;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.ParqProfile;
import app.navigation.ActivityNavigator;
import app.presenter.ItemAsyncService;
import indicator.IndicatorCallbacks;

/**
 * The PAR-Q health questionnaire with the user's gender ("0" male, "1" female) and birthday.
 * Accepting needs both; it sends them (the PAR-Q) and goes home once the server took them. Rejecting
 * (some answer is "yes") is confirmed and ends the session.
 */
public class ParqFragment extends BaseFragment {
    IndicatorCallbacks location;
    Context session;

    /**
     * Null until a gender button is tapped, which accept treats as unanswered.
     */
    private String gender;
    /**
     * Boxed so that null can mean no date has been picked. Once set, it holds midnight UTC of the
     * chosen day.
     */
    private Long birthday;
    private TextView birthdayView;
    private View maleView;
    private View femaleView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        ((BTLiveApplication) requireActivity().getApplication()).getComponent().injectParqView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_parq, container, false);
        birthdayView = view.findViewById(R.id.textView_birthday_value);
        maleView = view.findViewById(R.id.relativeLayout_male);
        femaleView = view.findViewById(R.id.relativeLayout_female);
        maleView.setOnClickListener(v -> selectGender("0"));
        femaleView.setOnClickListener(v -> selectGender("1"));
        view.findViewById(R.id.relativeLayout_date_picker).setOnClickListener(v -> pickBirthday());
        view.findViewById(R.id.relativeLayout_accept).setOnClickListener(v -> accept());
        view.findViewById(R.id.relativeLayout_reject).setOnClickListener(v -> confirmReject());
        return view;
    }

    private void selectGender(String value) {
        gender = value;
        // Only the tapped option is marked: for "1", male is cleared and female is selected.
        maleView.setSelected("0".equals(value));
        femaleView.setSelected("1".equals(value));
    }

    private void pickBirthday() {
        Calendar calendar = Calendar.getInstance();
        // The picker opens on today's date, thirty years back.
        calendar.add(Calendar.YEAR, -30);
        new DatePickerDialog(requireContext(), (picker, year, month, day) -> {
            // The picked day is stored as midnight UTC. clear drops the current time of day, so
            // picking 12 May 1990 gives that date at 00:00 UTC whatever the device zone is.
            Calendar picked = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            picked.clear();
            picked.set(year, month, day);
            setBirthday(picked.getTimeInMillis());
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
    }

    void setBirthday(long utcMillis) {
        birthday = utcMillis;
        java.text.DateFormat format = DateFormat.getDateFormat(requireContext());
        // The date is also formatted in UTC so the picked day is what shows. In a device zone of
        // UTC−3, midnight UTC on 12 May is 21:00 on 11 May, which a local-time format would print.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        birthdayView.setText(format.format(utcMillis));
    }

    private void accept() {
        // If either answer is missing, the validation dialog shows and nothing is sent.
        if (birthday == null || gender == null) {
            new AlertDialog.Builder(requireContext())
                    .setMessage(R.string.parq_validation_error)
                    .setPositiveButton(android.R.string.ok, null)
                    .show();
            return;
        }
        ParqProfile profile = new ParqProfile();
        profile.birthDate = birthday;
        profile.gender = gender;
        // The repository saves the answers on the phone once the server took them.
        new ItemAsyncService(requireContext()).fetchItem(profile, new LoadCallback<Void>() {
            @Override
            public void onSuccess(Void data) {
                // The reply can arrive after the fragment is detached, when requireContext would
                // throw; in that case no navigation happens.
                if (isAdded()) {
                    ActivityNavigator.openHome(requireContext());
                    requireActivity().finish();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                // A failed send keeps the user on this screen with a no-connection notice, so
                // accept can be tapped again.
                if (isAdded()) {
                    new AlertDialog.Builder(requireContext())
                            .setMessage(R.string.error_no_connection_available)
                            .setPositiveButton(android.R.string.ok, null)
                            .show();
                }
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Logging out happens only on the reject button. The back button just closes the dialog and
     * leaves the answers as they were.
     */
    private void confirmReject() {
        new AlertDialog.Builder(requireContext())
                .setMessage(R.string.parq_rejected)
                .setPositiveButton(R.string.parq_reject,
                        (dialog, which) -> ((BTLiveApplication) requireActivity().getApplication()).logout())
                .setNegativeButton(R.string.parq_back, null)
                .show();
    }
}
