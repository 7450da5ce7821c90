/*
 * Shows a form where the signed-in user edits nickname, birthday and gender, fills it from the
 * server and sends the changes back. onCreateView binds the widgets, then initialize shows a
 * progress dialog and fetches the profile. The callback copies the values into mUser, fills the
 * fields and only then attaches the change listeners, so the loaded values become the baseline for
 * change detection. Each editable widget carries a Boolean tag meaning "differs from the loaded
 * profile", and updateSaveButtonState enables saving when any tag is true. The nested date picker
 * writes into the shared static mCalendar and the birthday TextView, whose text is parsed back
 * into millis on save.
 */
package com.quabenex.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.quabenex.R;
import com.quabenex.legacy.ui.EditEmailActivity;
import com.quabenex.legacy.ui.EditPasswordActivity;
import com.quabenex.entity.BTUser;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.MyDateUtils;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.BTUserManager;
import com.quabenex.ui.custom.BTBirthdayDatePickerDialog;
import com.quabenex.ui.custom.BTProgressDialog;
import com.localytics.android.Localytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.text.DateFormat;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;

public class EditProfileFragment extends Fragment{
    private Activity     mActivity;
    private View         mView;
    private Resources    mRes;
    private BTUserManager mUserManager;
    /**
     * Built from the stored credentials, then filled with the fetched profile; its fields are the
     * baselines the watchers and gender buttons compare against.
     */
    private BTUser       mUser;
    /**
     * Static so the static nested DatePickerFragment can store the picked date here and the save
     * callback can read it for the age dimension; null until the picker has been opened.
     */
    private static GregorianCalendar mCalendar;
    private BTProgressDialog mDialog;
    private EditText     mNicknameEdittext;
    private TextView     mBirthday;
    private TextView     mButtonMale;
    private TextView     mButtonFemale;
    private View         mGenderContainer;
    /**
     * Disabled in loadUIControls and only re-enabled through updateSaveButtonState.
     */
    private RelativeLayout mSaveButton;
    private MixpanelAPI mMixPanelApi;

    // Fragment creation point.
    @Override
    public void onAttach(Activity activity){
        // Set here because onCreateView, loadUIControls and initialize all rely on mActivity, mRes
        // and mUserManager being ready.
        mActivity = activity;
        mRes = getResources();
        mUserManager = new BTUserManager(mActivity);
        super.onAttach(activity);
    }

    // Create the view that will be displayed.
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // loadUIControls must run before initialize, because initialize tags the widget references
        // it finds.
        mView = inflater.inflate(R.layout.fragment_edit_profile, container, false);
        // Loads UI controls to be manipulated
        loadUIControls();
        // Fetch the data from server and initialize the form.
        initialize();
        // Used by the save success callback to push profile data, and flushed in onDestroy.
        mMixPanelApi = MixpanelAPI.getInstance(mActivity, MixPanelUtilities.getMixPanelToken(mActivity));
        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Edit My Profile Screen");
        return mView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // onDestroy can run without onCreateView having created the instance, hence the null
        // check.
        if (mMixPanelApi != null) {
            mMixPanelApi.flush();
        }
    }

    // Load the UI elements references
    private void loadUIControls() {
        TextView tv = (TextView) mView.findViewById(R.id.textView_loginActivity_terms);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
        // Shows the full terms string with the bt_fit part recoloured; tapping it opens an
        // external page in a browser.
        tv.setText(Utilities.colorSubstring(getString(R.string.edit_profile_full),
                getResources().getString(R.string.edit_profile_bt_fit), ContextCompat.getColor(mActivity, R.color.preference_bt_fit_text)));
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent =new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.portal.example"));
                startActivity(browserIntent);
            }
        });

        tv = (TextView) mView.findViewById(R.id.edit_profile_nickname_label);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));

        tv = (TextView) mView.findViewById(R.id.edit_profile_birthday_label);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));

        tv = (TextView) mView.findViewById(R.id.edit_profile_genre_label);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-SemiBoldItalic.ttf"));

        tv = (TextView) mView.findViewById(R.id.edit_profile_password_label);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));

        tv = (TextView) mView.findViewById(R.id.edit_profile_email_label);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));

        tv = (TextView) mView.findViewById(R.id.textView_profile_save_button);
        tv.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-BoldItalic.ttf"));

        mNicknameEdittext = (EditText) mView.findViewById(R.id.edit_profile_nickname_edittext);
        mNicknameEdittext.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));

        mBirthday = (TextView) mView.findViewById(R.id.edit_profile_birthday_picker);
        mBirthday.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo2-Regular.ttf"));
        mBirthday.setHint(getString(R.string.edit_profile_birthday_placeholder));

        mSaveButton = (RelativeLayout) mView.findViewById(R.id.edit_profile_save_button);
        // Nothing differs from the loaded profile yet, so saving starts disabled.
        mSaveButton.setEnabled(false);

        mButtonMale = (TextView) mView.findViewById(R.id.edit_profile_button_male);
        mButtonMale.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mButtonFemale = (TextView) mView.findViewById(R.id.edit_profile_button_female);
        mButtonFemale.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Bold.ttf"));
        mGenderContainer = mView.findViewById(R.id.edit_profile_genre_container);

        // Password and email are edited in separate activities and never pass through this form's
        // save button.
        RelativeLayout l = (RelativeLayout) mView.findViewById(R.id.relativeLayout_edit_password);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, EditPasswordActivity.class));
            }
        });

        l = (RelativeLayout) mView.findViewById(R.id.relativeLayout_edit_email);
        l.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mActivity, EditEmailActivity.class));
            }
        });
    }

    // Fetch the data from server and initialize the form.
    private void initialize(){
        // Prepare and show the progress dialog.
        mDialog = new BTProgressDialog(mActivity);
        // Only the back button can cancel loading; that cancel stops pending manager work and
        // closes the activity, since the form is meaningless without the profile.
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserManager.cancelOperations();
                mActivity.finish();
            }
        });
        // Showing a dialog on a finishing activity can fail, so it is skipped then.
        if (!mActivity.isFinishing())
            mDialog.show();
        // Each tag marks whether its field differs from the loaded profile.
        mNicknameEdittext.setTag(false);
        // updateSaveButtonState casts these tags to Boolean, so they must exist before any
        // listener can fire.
        mBirthday.setTag(false);
        mGenderContainer.setTag(false);
        // Build the user from the stored credentials.
        SecureStorage db = new SecureStorage(mActivity);
        // Reads the credentials stored under the keys "Email" and "Password".
        mUser = new BTUser(db.getString("Email"), db.getString("Password"));
        // Invoke the operation
        mUserManager.getUserProfile(new OperationListener<BTUser>() {
            @Override
            public void onProgressUpdate(int percent) {}
            @Override
            public void onSuccess(BTUser result) {
                BTProgressDialog.dismiss(mDialog, EditProfileFragment.this);
                // Copy the fetched values, treating "null" strings as empty.
                mUser.userBirthDate = result.userBirthDate;
                // For example a gender of "null" becomes "", which falls to the default case below
                // and leaves both gender buttons unselected.
                mUser.userName = (!"null".equals(result.userName)) ? result.userName : "";
                mUser.userCellNumber = (!"null".equals(result.userCellNumber)) ? result.userCellNumber : "";
                mUser.userPhoneNumber = (!"null".equals(result.userPhoneNumber)) ? result.userPhoneNumber : "";
                mUser.userGender = (!"null".equals(result.userGender)) ? result.userGender : "";
                populateFields();
            }
            @Override
            public void onError(OperationError error) {
                BTProgressDialog.dismiss(mDialog, EditProfileFragment.this);
                // Show the error message
                if (isAdded()) {
                    Utilities.showToast(
                            getString(R.string.edit_profile_error_getting_user_data), mActivity);
                }
                // Fall back to an empty profile.
                mUser.userBirthDate = null;
                mUser.userName = "";
                mUser.userCellNumber = "";
                mUser.userPhoneNumber = "";
                mUser.userGender = "";
                populateFields();
            }
            @Override
            public void onCancel() {}
            // Runs on both success and error; text is set before setListeners adds the watchers,
            // so filling the form does not mark any field as changed.
            private void populateFields() {
                mNicknameEdittext.setText(mUser.userName);
                // "0" selects the male button, "1" the female one; any other code selects neither.
                switch (mUser.userGender) {
                    case "0":
                        mButtonMale.setSelected(true);
                        mButtonFemale.setSelected(false);
                        break;
                    case "1":
                        mButtonMale.setSelected(false);
                        mButtonFemale.setSelected(true);
                        break;
                    default:
                        mButtonMale.setSelected(false);
                        mButtonFemale.setSelected(false);
                        break;
                }
                // With no birthday the text stays empty so the hint shows, drawn in the hint
                // colour.
                if ( mUser.userBirthDate == null)
                    mBirthday.setTextColor( mRes.getColor(R.color.edit_profile_hint));
                else {
                    mBirthday.setText(MyDateUtils.getShortDateUTC(mActivity, mUser.userBirthDate, true));
                    mBirthday.setTextColor( mRes.getColor(R.color.edit_profile_header));
                }
                setListeners();
            }
        });
    }

    // Set the validation listeners
    private void setListeners() {
        // Let the TextWatcher for the nickname edit text enable the button
        mNicknameEdittext.addTextChangedListener(new SaveButtonStateWatcher( mNicknameEdittext, mUser.userName));
        // When user taps on the birthday, show the datepickerfragment
        mBirthday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFragment newFragment = new DatePickerFragment();
                newFragment.show(getChildFragmentManager(), "datePicker");
            }
        });
        // The baseline uses the same formatter as the displayed text, so re-picking the loaded
        // date yields equal strings and the tag returns to false.
        String birthday = (mUser.userBirthDate != null) ?
                MyDateUtils.getShortDateUTC(mActivity, mUser.userBirthDate, true) : "";
        mBirthday.addTextChangedListener(new SaveButtonStateWatcher(mBirthday, birthday));
        mButtonMale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.setSelected(true);
                mButtonFemale.setSelected(false);
                // Compares the tapped choice with the loaded code; e.g. loaded "0" and male tapped
                // gives false, female tapped gives true.
                if ("0".equals(mUser.userGender))
                    mGenderContainer.setTag(false);
                else
                    mGenderContainer.setTag(true);
                updateSaveButtonState();
            }
        });
        mButtonFemale.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                v.setSelected(true);
                mButtonMale.setSelected(false);
                if ("1".equals(mUser.userGender))
                    mGenderContainer.setTag(false);
                else
                    mGenderContainer.setTag(true);
                updateSaveButtonState();
            }
        });

        mSaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Validate
                boolean isValid = Utilities.fieldValidation(mNicknameEdittext, ".{2,}", mView.getContext());
                // Send data
                if(isValid)
                    updateUser();
            }
        });
    }

    // TextWatcher implementation, helps to check if data is updated
    // in order to enable the save button
    private class SaveButtonStateWatcher implements TextWatcher {
        /**
         * Baseline captured when the watcher is created; later edits are always compared to it,
         * not to the previous text.
         */
        private String mFieldToCompare;
        private View mView;
        public SaveButtonStateWatcher(View v, String fieldToCompare) {
            mFieldToCompare = fieldToCompare;
            mView = v;
        }
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
        @Override
        public void afterTextChanged(Editable s) {}
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Whole-text comparison: with baseline "Sam", typing "Samx" sets true and deleting
            // back to "Sam" sets false again.
            if (s.toString().equals(mFieldToCompare))
                mView.setTag(false);
            else
                mView.setTag(true);
            updateSaveButtonState();
        }
    }

    // This method will update the profile information
    private void updateRegularInformarion() {
        // Stays null when neither button is selected, and is sent that way.
        String gender = null;
        if ( mButtonFemale.isSelected() )
            gender = "1";
        else if ( mButtonMale.isSelected() )
            gender = "0";
        // Starts from the locally stored user info rather than mUser, then overwrites name,
        // birthday and gender before sending.
        final BTUser upToDateUser = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
        upToDateUser.userName = mNicknameEdittext.getText().toString();
        // If the birthday text is empty or unparsable, the save stops before any request is sent.
        Date d = new Date();
        String birthday = mBirthday.getText().toString();
        DateFormat df = MyDateUtils.getShortDateFormatUTC(mActivity, true);
        // The text was produced by the UTC formatter and is parsed in UTC as well, so the saved
        // millis are UTC midnight of the shown day.
        df.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            d = df.parse(birthday);
        } catch (ParseException e) {
            // updateUser showed a non-cancelable dialog, so it must be dismissed here or it would
            // block the screen; 16 and 99 are passed as the message's format arguments.
            BTProgressDialog.dismiss(mDialog, EditProfileFragment.this);
            Utilities.showToast(getString(R.string.age_limit_warning, 16, 99), mActivity);
            return;
        }
        // On this path d always comes from the parse, so the placeholder date is never sent.
        upToDateUser.userBirthDate = d.getTime();
        upToDateUser.userGender = gender;
        mUserManager.updateUserProfile(upToDateUser, new OperationListener<Void>() {

            @Override
            public void onSuccess(Void result) {
                MixPanelUtilities.updateMixPanelProfileUserData(mMixPanelApi, upToDateUser);
                // Gender is reported as "Female" only if that button is selected; any other state,
                // including none, reports "Male".
                Localytics.setProfileAttribute("Gender", mButtonFemale.isSelected()? "Female" :"Male",  Localytics.ProfileScope.APPLICATION);
                Localytics.setProfileAttribute("Birthdate", new Date(upToDateUser.userBirthDate), Localytics.ProfileScope.APPLICATION);
                // mCalendar is null if the date picker was never opened, and the age dimension is
                // then left untouched.
                if (mCalendar != null)
                    Localytics.setCustomDimension(2, MyDateUtils.getUsersAge(mCalendar)+"");
                BTProgressDialog.dismiss(mDialog, EditProfileFragment.this);
                if (isAdded()) {
                    Utilities.showToast(
                            getString(R.string.edit_profile_success_updating_user_data), mActivity);
                }
                // Success and error both close the activity, so the user returns to the previous
                // screen either way.
                mActivity.finish();
            }

            @Override
            public void onProgressUpdate(int percent) {}

            @Override
            public void onError(OperationError error) {
                BTProgressDialog.dismiss(mDialog, EditProfileFragment.this);
                if (isAdded()) {
                    Utilities.showToast(
                            getString(R.string.edit_profile_error_updating_user_data), mActivity);
                }
                mActivity.finish();
            }

            @Override
            public void onCancel() {}
        });
    }

    // Function to update the user information.
    private void updateUser() {
        // Prevents back from cancelling the save; the cancel listener from initialize would
        // otherwise stop operations and finish the activity mid-request.
        mDialog.setCancelable(false);
        if (!mActivity.isFinishing())
            mDialog.show();
        updateRegularInformarion();
    }

    // Generic function to update the state of the save button.
    private void updateSaveButtonState() {
        // Enabled when any of the three tags is true; all false disables it. A non-Boolean tag
        // throws, is caught, and leaves the button as it was.
        try {
            if ( !((Boolean) mNicknameEdittext.getTag())
                    && !((Boolean) mBirthday.getTag())
                    && !((Boolean) mGenderContainer.getTag())) {
                mSaveButton.setEnabled(false);
            } else
                mSaveButton.setEnabled(true);
        } catch (ClassCastException cce) {}
    }

    // Date picker dialog to let the user select the date.
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment
            implements DatePickerDialog.OnDateSetListener {
        private Activity     mActivity;
        private TextView     mBirthday;
        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // Stays the current time if the birthday text is empty or fails to parse.
            Date d = new Date();
            mActivity = getActivity();
            // Looks the birthday view up through the host activity, since this static fragment has
            // no reference to the outer fragment.
            mBirthday = (TextView) getActivity().findViewById(R.id.edit_profile_birthday_picker);
            String datetime = mBirthday.getText().toString();
            try {
                d = MyDateUtils.getShortDateFormatUTC(mActivity, true)
                        .parse(datetime);
            } catch (ParseException e) {}
            // A new calendar on every dialog, replacing the shared static one that the save
            // callback reads.
            mCalendar = new GregorianCalendar();
            mCalendar.setTimeZone( TimeZone.getTimeZone("UTC") );
            mCalendar.setTime(d);
            int day = mCalendar.get(Calendar.DAY_OF_MONTH);
            int month = mCalendar.get(Calendar.MONTH);
            // Empty text starts the picker at January 1 of the birthdayMax year; otherwise day,
            // month and year come from the parsed text (or from now if parsing failed).
            int year = MyDateUtils.birthdayMax().get(Calendar.YEAR);
            if ( !datetime.isEmpty() )
                year = mCalendar.get(Calendar.YEAR);
            else {
                day = 1;
                month = 0;
            }

            return BTBirthdayDatePickerDialog.newInstance(mActivity, year, month, day, this);
        }
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // Writes into the shared calendar before validating, so mCalendar holds the picked
            // date either way.
            mCalendar.set(year, month, day); // Save the user birth date
            if ( MyDateUtils.isBirthdayValid(mCalendar) ) { // It's a valid datetime
                // Setting the text fires the birthday watcher, which updates its tag and the save
                // button.
                mBirthday.setText(MyDateUtils.getShortDateUTC(mActivity, mCalendar.getTimeInMillis(), true));
                mBirthday.setTextColor( mActivity.getResources().getColor(R.color.edit_profile_header));
            } else {
                // Warn about the allowed age range.
                Toast.makeText(mActivity,
                        mActivity.getResources().getString(R.string.age_limit_warning, 16, 99), Toast.LENGTH_LONG).show();
            }
        }
    }
}
