/*
 * Collects the health questionnaire answers (gender, birthday and a list of questions) and submits
 * them through ParqManager. On rejection it logs the user out instead, optionally after cancelling
 * a partner subscription. onCreateView builds a fresh Parq, wires the views and prefills gender
 * and birthday from the stored user; from then on the click handlers edit that Parq directly. The
 * static DatePickerFragment cannot reach instance state, so the Parq, the birthday TextView, the
 * host activity and the Mixpanel client are held in static fields, and each new view replaces
 * them. Accepting validates and sends, and success opens HomeActivity in a cleared task; rejecting
 * asks for confirmation first, and the back key leads into that same rejection flow.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.legacy.ui.HomeActivity;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Parq;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.BackPressedListener;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.manager.ParqManager;
import com.quabenex.ui.custom.BTBirthdayDatePickerDialog;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.CustomDialog;
import com.localytics.android.Localytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;

/**
 * Registers itself as the back-press listener of its ParqActivity host, so it can only be attached
 * to that activity type.
 */
public class ParqFragment extends Fragment implements BackPressedListener {

    private static final String DATE_PICKER_STR = "datePicker";

    /**
     * Answers being edited. The field is static so that setBirthday and
     * DatePickerFragment.onDateSet can write into it, and it is replaced on every onCreateView,
     * which drops any earlier answers.
     */
    private static Parq mParq;
    private ScrollView mScrollView;
    private RelativeLayout mAcceptRelativeLayout;
    private RelativeLayout mRejectRelativeLayout;
    private RelativeLayout mDatePickerRelativeLayout;
    private RelativeLayout mFemaleGenderRelativeLayout;
    private RelativeLayout mMaleGenderRelativeLayout;
    /**
     * Static for the same reason as mParq: setBirthday is static and is called from the picker
     * dialog.
     */
    private static TextView mBirthdayValueTextView;
    private TextView mMaleGenderTextView;
    private TextView mFemaleGenderTextView;
    /**
     * Set in onAttach; dialogs, analytics calls and the nested picker all use it as their context.
     */
    private static Activity mActivity;
    /**
     * Created in onCreateView and flushed in onDestroy; the send callback uses it to update the
     * Mixpanel profile.
     */
    private static MixpanelAPI mMixPanelApi;
    private BTUser mBTUser;

    /**
     * Progress dialog shown while sendParQ waits for the server; it is only created when an
     * activity is attached.
     */
    private BTProgressDialog mDialog;
    private View mView;

    public static ParqFragment newInstance() {
        return new ParqFragment();
    }

    /**
     * Called when a fragment is first attached to its activity.
     * onCreate(Bundle) will be called after this.
     */
    @Override
    public void onAttach(Activity activity) {
        ((ParqActivity) activity).setOnBackPressedListener(this);
        // Stored before super.onAttach. The cast above throws ClassCastException if the host is
        // not a ParqActivity.
        mActivity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_parq, container, false);
        // The Parq must exist before configureParqQuestion and setGender run, because they write
        // its question list and its gender.
        mParq = new Parq();
        // Views are looked up first, because fonts and listeners are then applied to them.
        loadUIControls();
        loadUIFont();
        configureListener();
        configureParqQuestion();

        if (mActivity != null) {
            mDialog = new BTProgressDialog(mActivity);
            mBTUser = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
            if (mBTUser != null) {
                // setGender works by simulating a click, so the listeners from configureListener
                // must already be set; that click also writes mParq.gender.
                setGender();
                if (mBTUser.userBirthDate != null) {
                    // A null stored birthday leaves the field blank, so the user must pick a date
                    // before the form validates.
                    setBirthday(mBTUser.userBirthDate);
                }
            }
        }

        final String mixPanelToken = MixPanelUtilities.getMixPanelToken(mActivity);
        mMixPanelApi = MixpanelAPI.getInstance(mActivity, mixPanelToken);

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "PAR-Q Infos About Your Health Screen");

        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMixPanelApi != null) {
            // Pushes any queued Mixpanel events out before the fragment goes away.
            mMixPanelApi.flush();
        }
    }

    private void loadUIControls() {
        mScrollView = (ScrollView) mView.findViewById(R.id.scrollView);
        mRejectRelativeLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_reject);
        mAcceptRelativeLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_accept);
        mFemaleGenderRelativeLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_female);
        mMaleGenderRelativeLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_male);
        mDatePickerRelativeLayout = (RelativeLayout) mView.findViewById(R.id.relativeLayout_date_picker);
        mBirthdayValueTextView = (TextView) mView.findViewById(R.id.textView_birthday_value);
        mMaleGenderTextView = (TextView) mView.findViewById(R.id.textView_gender_male);
        mFemaleGenderTextView = (TextView) mView.findViewById(R.id.textView_gender_female);
    }

    private void configureListener() {
        // Reject opens a confirmation dialog; only its positive button leaves the questionnaire.
        mRejectRelativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            // Back falls through to the dismiss below, which returns the user to
                            // the form.
                            case DialogInterface.BUTTON_NEGATIVE:
                                break;

                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "parq", "completed", "with restriction");

                                // A status other than -1 for partner 1 leads to the cancellation
                                // dialog, whose confirm path ends in logout. Any other status logs
                                // the user out directly.
                                if (Utilities.PartnerUtils.getPartnerStatus(1, mActivity) != -1) {
                                    displayTimFitnessCancelDialog();
                                } else {
                                    logout();
                                }

                                break;

                            default:
                                // Any other button returns without reaching the final dismiss.
                                return;
                        }
                        dialog.dismiss();
                    }
                };

                builder.setMessage(getString(R.string.parq_rejected))
                        .setPositiveButton(getString(R.string.parq_reject).toUpperCase(), dialogClickListener)
                        .setNegativeButton(getString(R.string.parq_back).toUpperCase(), dialogClickListener).show();
            }
        });

        mAcceptRelativeLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Sends only when a birthday and a non-empty gender are set. Otherwise it shows an
                // error dialog whose OK button scrolls the form back to the top.
                if (parQIsValid()) {
                    sendParQ();
                } else {
                    CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                    DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case DialogInterface.BUTTON_NEGATIVE:
                                    break;

                                case DialogInterface.BUTTON_POSITIVE:
                                    dialog.dismiss();
                                    if (mScrollView != null)
                                        mScrollView.scrollTo(0, 0);
                                    return;
                            }
                        }
                    };

                    builder.setMessage(getString(R.string.validation_error))
                            .setPositiveButton(getString(R.string.ok).toUpperCase(), dialogClickListener).show();
                }
            }
        });

        mFemaleGenderRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMaleGenderRelativeLayout != null) {
                    // Each gender handler greys out the other option and highlights its own, so
                    // only one option looks selected.
                    mMaleGenderRelativeLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_gray_radius));
                }
                if (mMaleGenderTextView != null) {
                    mMaleGenderTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.inactive_gender_gray));
                }

                mFemaleGenderRelativeLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_blue_radius));
                if (mFemaleGenderTextView != null) {
                    mFemaleGenderTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                }
                // "1" marks female. sendParQ maps it to Female for Localytics, and setGender uses
                // the same code when prefilling.
                mParq.gender = "1";
            }
        });

        mMaleGenderRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mFemaleGenderRelativeLayout != null) {
                    mFemaleGenderRelativeLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_gray_radius));
                }
                if (mFemaleGenderTextView != null) {
                    mFemaleGenderTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.inactive_gender_gray));
                }

                mMaleGenderRelativeLayout.setBackground(ContextCompat.getDrawable(mActivity, R.drawable.button_blue_radius));
                if (mMaleGenderTextView != null) {
                    mMaleGenderTextView.setTextColor(ContextCompat.getColor(mActivity, R.color.white));
                }
                // "0" marks male, mirroring the female handler.
                mParq.gender = "0";
            }
        });

        mDatePickerRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                // The picker reports its result through the static setBirthday, not through this
                // fragment instance.
                newFragment.show(getFragmentManager(), DATE_PICKER_STR);
            }
        });
    }

    private void loadUIFont() {
        // Ids missing from the layout are skipped by the null checks in the loops below.
        final int[] EXO_2_REGULAR_TEXT_VIEW_IDS = { R.id.textview_birthday, R.id.textview_gender, R.id.textView_birthday_value, R.id.textview_parq_header,
                R.id.textview_parq_question_1, R.id.textview_parq_question_2, R.id.textview_parq_question_3, R.id.textview_parq_question_4,
                R.id.textview_parq_question_5, R.id.textview_parq_question_6, R.id.textview_parq_question_7, R.id.textview_parq_question_8,
                R.id.textview_parq_question_9, R.id.textview_parq_question_10,  R.id.textview_parq_terms_1, R.id.textview_parq_terms_2};

        final int[] EXO_2_SEMI_BOLD_TEXT_VIEW_IDS = { R.id.textview_user_data, R.id.textview_parq_title, R.id.textview_parq_term,
                R.id.textView_parq_reject, R.id.textView_parq_accept, R.id.textView_gender_female, R.id.textView_gender_male };

        for (int resId : EXO_2_REGULAR_TEXT_VIEW_IDS) {
            TextView textView = (TextView) mView.findViewById(resId);
            if (textView != null)
                textView.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
        }

        for (int resId : EXO_2_SEMI_BOLD_TEXT_VIEW_IDS) {
            TextView textView = (TextView) mView.findViewById(resId);
            if (textView != null)
                textView.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBold.ttf"));
        }
    }

    /**
     * Shows the date as a short UTC date and stores it on mParq. date must be non-null, because it
     * is unboxed.
     */
    private static void setBirthday(Long date) {
        if (mBirthdayValueTextView != null) {
            mBirthdayValueTextView.setText(MyDateUtils.getShortDateUTC(mActivity, date.longValue(), true));
        }
        if (mParq != null) {
            mParq.birthday = date;
        }
    }


    private void setGender() {
        // Codes other than "0" or "1" leave both options unselected and mParq.gender null.
        if ("1".equals(mBTUser.userGender) && mFemaleGenderRelativeLayout != null) {
            mFemaleGenderRelativeLayout.callOnClick();
        } else if ("0".equals(mBTUser.userGender) && mMaleGenderRelativeLayout != null) {
            mMaleGenderRelativeLayout.callOnClick();
        }
    }

    private boolean parQIsValid() {
        // Questions are not checked here, because sendParQ fills in their answers itself.
        return (mParq != null && mParq.birthday != null && mParq.gender != null && !mParq.gender.isEmpty());
    }

    private void displayTimFitnessCancelDialog() {
        CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
        // Not cancelable and not closed by outside touches, so the user has to either confirm or
        // go back.
        builder.setMessage(R.string.alert_cancel_signature_tim_message)
                .setTitle(R.string.parq_cancel_signature_tim)
                .setCancelable(false)
                .setPositiveButton(R.string.confirm_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        cancelSignatureTim();
                    }
                })
                .setNegativeButton(R.string.parq_back, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCanceledOnTouchOutside(false);
        builder.show();
    }

    private void cancelSignatureTim() {
        CustomerProductsManager customerManager = new CustomerProductsManager(mActivity);
        // On success it shows a confirmation whose OK button logs out. On error it shows a dialog
        // that only dismisses and leaves the user on the form. Progress and cancel callbacks do
        // nothing.
        customerManager.cancelPartner(1, new OperationListener<Void>() {
            @Override
            public void onSuccess(Void result) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                logout();
                                return;
                        }
                    }
                };

                builder.setMessage(getString(R.string.cancel_tim_fitness_confirm_message))
                        .setTitle(getString(R.string.cancel_tim_fitness_confirm_title))
                        .setPositiveButton(getString(R.string.ok).toUpperCase(), dialogClickListener).show();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onError(OperationError error) {
                CustomDialog.Builder builder = new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);
                DialogInterface.OnClickListener dialogClickListener = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                dialog.dismiss();
                                return;
                        }
                    }
                };

                builder.setMessage(getString(R.string.cancel_tim_fitness_error))
                        .setTitle(getString(R.string.cancel_tim_fitness_error_title))
                        .setPositiveButton(getString(R.string.ok).toUpperCase(), dialogClickListener).show();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void sendParQ() {
        final ParqManager parqManager = new ParqManager(mActivity);

        // Every question is sent with userAwnser false, which matches the "without restriction"
        // event logged on success.
        for (int i = 0; i < mParq.parqQuestionList.size(); i++) {
            mParq.parqQuestionList.get(i).userAwnser = false;
        }

        // The dialog is not shown over a finishing activity, but its cancel listener is attached
        // either way.
        if (!mActivity.isFinishing())
            mDialog.show();
        mDialog.setCanceledOnTouchOutside(false);
        // Cancelling the progress dialog aborts the pending request through cancelOperations.
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                parqManager.cancelOperations();
            }
        });

        // For Localytics, the birthday is parsed back from the displayed text in the device time
        // zone. If parsing fails, d keeps the time at which the method ran.
        Date d = new Date();
        String birthdayValue = mBirthdayValueTextView.getText().toString();
        DateFormat df = MyDateUtils.getShortDateFormatUTC(mActivity, true);
        df.setTimeZone(TimeZone.getDefault());
        try {
            d = df.parse(birthdayValue);
        } catch (ParseException e) {
        }
        final Date localyticsDate = d;

        parqManager.sendParq(mParq, new OperationListener<String>() {
            @Override
            public void onSuccess(String result) {
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "parq", "completed", "without restriction");
                BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                MixPanelUtilities.updateMixPanelProfileParq(mMixPanelApi, user, mParq, mActivity);

                //update Localytics information
                Localytics.setProfileAttribute("Gender", mParq.gender.equals("1") ? "Female" : "Male", Localytics.ProfileScope.APPLICATION);
                Localytics.setProfileAttribute("Birthdate", localyticsDate, Localytics.ProfileScope.APPLICATION);
                // Custom dimension 2 receives the age as text; for example, age 30 becomes "30".
                // The age is only set in DatePickerFragment.onDateSet.
                Localytics.setCustomDimension(2, "" + mParq.age);

                // The dialog is dismissed before goHome starts HomeActivity in a new, cleared
                // task.
                mDialog.dismiss();
                goHome();
            }

            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onError(OperationError error) {
                mDialog.dismiss();
                BTLiveLog.error(ParqFragment.class.getSimpleName(), "Parq service error: " + error.getErrors().toString());
                // The error dialog is only shown while the fragment is still attached; the
                // progress dialog is dismissed in either case.
                if (isAdded()) {
                    new CustomDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog)
                            .setMessage(R.string.error_no_connection_available)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            }).show();
                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void configureParqQuestion() {
        String[] questionArray = getResources().getStringArray(R.array.parq_questions);
        List<Parq.ParqQuestion> parqQuestionList = new ArrayList<>();

        //Check if the user needs to answer all the questions or just the first and last
        boolean needToAnswerAllParqQuestions = true;
        if (isAdded()) {
            // With no attached activity, the default of true keeps every question.
            needToAnswerAllParqQuestions = getResources().getBoolean(R.bool.need_to_answer_all_questions_for_parq);
        }

        for (int i = 0; i < questionArray.length; i++) {
            Parq.ParqQuestion parqQuestion = new Parq.ParqQuestion();

            // The first and last entries get id -1, and the rest are numbered from 0. For example,
            // with 12 strings, indices 0 and 11 get -1 and indices 1 to 10 get ids 0 to 9.
            if (i == 0 || i == questionArray.length - 1) {
                parqQuestion.id = -1;
            } else {
                parqQuestion.id = i - 1;
            }

            // When the flag is false, only the first and last entries are kept, both with id -1.
            if (needToAnswerAllParqQuestions) {
                parqQuestion.text = questionArray[i];
                parqQuestionList.add(parqQuestion);
            } else {
                if (i == 0 || i == questionArray.length - 1) {
                    parqQuestion.text = questionArray[i];
                    parqQuestionList.add(parqQuestion);
                }
            }
        }

        mParq.parqQuestionList = parqQuestionList;
    }

    @Override
    public boolean onBackPressed() {
        // Back always goes through the reject confirmation, and returning true reports the key as
        // handled.
        if (mRejectRelativeLayout != null) {
            mRejectRelativeLayout.callOnClick();
        }

        return true;
    }

    private void goHome() {
        Intent home = new Intent(mActivity, HomeActivity.class);
        // NEW_TASK together with CLEAR_TASK makes HomeActivity the root of a fresh task, so back
        // cannot return to the questionnaire.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        mActivity.startActivity(home);
    }

    private void logout() {
        // Sets the helper state and marks the gear service logged out, logs the analytics event,
        // ends the Mixpanel and application sessions, then finishes the host activity.
        QuabeNexHelper.setCurrentState(5);
        ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(false);
        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "parq", "log off", "with restriction");
        MixPanelUtilities.logout(mActivity);
        BTLiveApplication btLiveApplication = (BTLiveApplication) mActivity.getApplication();
        btLiveApplication.logout();
        mActivity.finish();
    }

    /**
     * Static, so the framework can recreate it; it reaches the questionnaire only through the
     * outer class's static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        private int mYear;
        private int mMonth;
        private int mDay;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Start the picker on January 1st of the default birthday year
            final Calendar calendar = MyDateUtils.birthdayDefault();
            // Only the year comes from birthdayDefault; the month and day are forced to January 1.
            mYear = calendar.get(Calendar.YEAR);
            mMonth = Calendar.JANUARY;
            mDay = 1;

            // Create a new instance of the birthday picker dialog and return it
            return BTBirthdayDatePickerDialog.newInstance(mActivity, mYear, mMonth, mDay, this);
        }

        public void onDateSet(DatePicker view, int year, int month, int day) {
            // The chosen day is built as a calendar and switched to UTC before it is validated and
            // stored.
            GregorianCalendar dateSel = new GregorianCalendar(year, month, day);
            dateSel.setTimeZone(TimeZone.getTimeZone("UTC"));

            if (MyDateUtils.isBirthdayValid(dateSel)) {
                setBirthday(dateSel.getTimeInMillis());
                // The age is only computed here, from the picked date.
                mParq.age = MyDateUtils.getUsersAge(dateSel);
            } else {
                // An invalid date leaves the previous birthday in place. The values 16 and 99 are
                // passed as the message's format arguments.
                Toast.makeText(mActivity, getResources().getString(R.string.age_limit_warning, 16, 99), Toast.LENGTH_LONG).show();
            }

        }
    }
}
