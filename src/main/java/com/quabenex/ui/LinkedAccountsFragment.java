/*
 * Shows which external accounts (Facebook, MyFitnessPal, Bodytech, Formula, Google) are linked to
 * the stored user, and lets the user link the ones that are missing. onCreateView inflates the
 * screen and a separate login form, then binds views, then sets each row's state from the stored
 * user's tokens, then installs the click handlers. The visibility of each "connected" image works
 * as shared state: click handlers read it and the async callbacks write it. mDialog and
 * mUserManager are shared by the MyFitnessPal, Bodytech and Formula flows, and cancelling mDialog
 * cancels the manager's operations. Facebook results arrive from the host FacebookActivity through
 * OnFacebookResponseListener, and MyFitnessPal activity results arrive through mfpCallback.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.MFPUserInfo;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.OnFacebookResponseListener;
import com.quabenex.manager.BTUserManager;
import com.quabenex.legacy.ui.custom.BTPasswordEditTextOld;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.legacy.ui.custom.FloatingHintEditText;
import com.myfitnesspal.android.sdk.MfpAuthError;
import com.myfitnesspal.android.sdk.MfpAuthListener;
import com.myfitnesspal.android.sdk.MfpWebError;
import com.myfitnesspal.android.sdk.MyFitnessPal;
import com.myfitnesspal.android.sdk.ResponseType;
import com.myfitnesspal.android.sdk.Scope;

public class LinkedAccountsFragment extends Fragment implements OnFacebookResponseListener {
    /**
     * Starts false and becomes true only when the is_tablet boolean resource is true; it only
     * controls whether the title and its separator are shown.
     */
    private boolean mIsTablet;
    private FacebookActivity mActivity;
    private View mView;
    /**
     * One login form view reused by both the Bodytech and Formula dialogs, so mEmailEditText,
     * mPasswordEditText and mTextViewLoginMessage are shared between them.
     */
    private View mInflatedLogin;
    private RelativeLayout mRelativeLayoutFacebook;
    private RelativeLayout mRelativeLayoutMFP;
    private TextView mTextViewTitle;
    private View mViewSeparatorTitle;
    private RelativeLayout mRelativeLayoutBodytech;
    private RelativeLayout mRelativeLayoutFormula;
    private RelativeLayout mRelativeLayoutGoogle;
    private TextView mTextViewLoginMessage;
    private FloatingHintEditText mEmailEditText;
    private BTPasswordEditTextOld mPasswordEditText;
    private BTUserManager mUserManager;
    private ImageView mImageViewFacebookConnected;
    private ImageView mImageViewMFPConnected;
    private ImageView mImageViewBodytechConnected;
    private ImageView mImageViewFormulaConnected;
    private ImageView mImageViewGoogleConnected;
    private View mGoogleSeparator;
    /**
     * Built anew on each MyFitnessPal click while not connected; mfpCallback forwards results to
     * whichever instance the latest attempt created.
     */
    private MyFitnessPal mMyFitnessPal;
    /**
     * Assigned at the end of setListeners, after the MyFitnessPal click handler is registered; the
     * handler reads this field only when clicked, so it sees the assigned listener.
     */
    private MfpAuthListener mMyFitnessPallauthListener;
    private TextView mTextViewMFP;
    /**
     * Progress dialog shared by the MyFitnessPal, Bodytech and Formula flows; its cancel listener,
     * set in setListeners, cancels the pending mUserManager operations.
     */
    private BTProgressDialog mDialog;

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a FacebookActivity; any other activity throws
        // ClassCastException here.
        this.mActivity = (FacebookActivity) activity;
        this.mUserManager = new BTUserManager(mActivity);
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_linked_accounts, container, false);
        /**To inflate and use the login, contained in the dialog of alert*/
        mInflatedLogin = inflater.inflate(R.layout.fragment_login_linked_accounts, container, false);

        // Registers this fragment so the activity's Facebook login result is delivered to
        // onSuccess or onError at the end of this class.
        mActivity.setOnFacebookResponseListener(LinkedAccountsFragment.this);
        if (mActivity.getResources().getBoolean(R.bool.is_tablet)) {
            mIsTablet = true;
        }
        // Order matters: initialize and setListeners use the fields that loadUIControls assigns,
        // and setListeners must run last so the dialog cancel listener and MyFitnessPal auth
        // listener exist before any click.
        loadUIControls();
        initialize();
        setListeners();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Accounts Screen");
        return mView;
    }

    /**
     * Binds views from both mView and mInflatedLogin into fields and applies the Exo typefaces;
     * the four row labels other than MyFitnessPal are only needed for styling, so they stay local.
     */
    private void loadUIControls() {
        mDialog = new BTProgressDialog(mActivity);
        // Touches outside the progress dialog do not dismiss it, so a request is not dropped by a
        // stray tap.
        mDialog.setCanceledOnTouchOutside(false);


        mTextViewTitle = (TextView) mView.findViewById(R.id.title_linked_accounts);
        TextView textViewFacebook = (TextView) mView.findViewById(R.id.textView_facebook);
        TextView textViewBodytech = (TextView) mView.findViewById(R.id.textView_bodytech);
        TextView textViewFormula = (TextView) mView.findViewById(R.id.textView_formula);
        TextView textViewGoogle = (TextView) mView.findViewById(R.id.textView_google);
        mViewSeparatorTitle = mView.findViewById(R.id.separator_linked_accounts);
        mTextViewMFP = (TextView) mView.findViewById(R.id.textView_mfp);

        mRelativeLayoutFacebook = (RelativeLayout) mView.findViewById(R.id.relativeLayout_facebook);
        mRelativeLayoutMFP = (RelativeLayout) mView.findViewById(R.id.relativeLayout_mfp);
        mRelativeLayoutBodytech = (RelativeLayout) mView.findViewById(R.id.relativeLayout_bodytech);
        mRelativeLayoutFormula = (RelativeLayout) mView.findViewById(R.id.relativeLayout_formula);
        mRelativeLayoutGoogle = (RelativeLayout) mView.findViewById(R.id.relativeLayout_google);

        mImageViewFacebookConnected = (ImageView) mView.findViewById(R.id.imageView_facebook_connected);
        mImageViewMFPConnected = (ImageView) mView.findViewById(R.id.imageView_mfp_connected);
        mImageViewBodytechConnected = (ImageView) mView.findViewById(R.id.imageView_bodytech_connected);
        mImageViewFormulaConnected = (ImageView) mView.findViewById(R.id.imageView_formula_connected);
        mImageViewGoogleConnected = (ImageView) mView.findViewById(R.id.imageView_google_connected);
        mGoogleSeparator = mView.findViewById(R.id.view_google_separator);


        mTextViewMFP.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));
        mTextViewTitle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewFacebook.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewBodytech.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewFormula.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
        textViewGoogle.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));

        // These come from the login form layout, not from mView, because they are shown inside the
        // Bodytech and Formula alert dialogs.
        mTextViewLoginMessage = (TextView) mInflatedLogin.findViewById(R.id.textView_loginMessage);
        mEmailEditText = (FloatingHintEditText) mInflatedLogin.findViewById(R.id.editText_loginActivity_mail);
        mPasswordEditText = (BTPasswordEditTextOld) mInflatedLogin.findViewById(R.id.editText_loginActivity_password);


        mTextViewLoginMessage.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));
    }

    /**
     * Reads the stored user and sets each row from its token. TextUtils.isEmpty treats both null
     * and "" as not linked. Linked Bodytech, Formula and Google rows are also disabled so their
     * click handlers do not fire.
     */
    private void initialize() {
        BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);

        String facebookProviderKey = user.facebookProviderKey;
        String mfpAccessToken = user.mfpAccessToken;
        String bodytechAccessToken = user.bodytechAccessToken;
        String formulaAccessToken = user.formulaAccessToken;
        String googleLogin = user.googleId;

        if (TextUtils.isEmpty(facebookProviderKey)) {
            mImageViewFacebookConnected.setVisibility(View.INVISIBLE);
        } else {
            mImageViewFacebookConnected.setVisibility(View.VISIBLE);
        }

        if (TextUtils.isEmpty(bodytechAccessToken)) {
            mImageViewBodytechConnected.setVisibility(View.INVISIBLE);
        } else {
            mImageViewBodytechConnected.setVisibility(View.VISIBLE);
            mRelativeLayoutBodytech.setEnabled(false);
        }

        if (TextUtils.isEmpty(formulaAccessToken)) {
            mImageViewFormulaConnected.setVisibility(View.INVISIBLE);
        } else {
            mImageViewFormulaConnected.setVisibility(View.VISIBLE);
            mRelativeLayoutFormula.setEnabled(false);

        }

        // Without a Google id the whole Google row and its separator are hidden; with one, the row
        // is shown but disabled, so it only displays status.
        if (TextUtils.isEmpty(googleLogin)) {
            mRelativeLayoutGoogle.setVisibility(View.INVISIBLE);
            mImageViewGoogleConnected.setVisibility(View.INVISIBLE);
            mGoogleSeparator.setVisibility(View.INVISIBLE);
        } else {
            mImageViewGoogleConnected.setVisibility(View.VISIBLE);
            mGoogleSeparator.setVisibility(View.VISIBLE);
            mRelativeLayoutGoogle.setVisibility(View.VISIBLE);

            mRelativeLayoutGoogle.setEnabled(false);
        }

        // A MyFitnessPal token alone does not show the indicator. The token is checked by fetching
        // the remote user info, and the indicator appears only when a user name comes back or, on
        // failure, when a cached name exists.
        if (TextUtils.isEmpty(mfpAccessToken)) {
            mImageViewMFPConnected.setVisibility(View.INVISIBLE);
        } else {

            // No dialog is shown while the activity is finishing, because showing a dialog on a
            // finishing activity's window can fail.
            if (!mActivity.isFinishing()) {
                mDialog.show();
            }

            mUserManager.getMFPUserInfo(mfpAccessToken, new OperationListener<MFPUserInfo>() {

                @Override
                public void onProgressUpdate(int index) {

                }

                @Override
                public void onSuccess(MFPUserInfo result) {

                    mDialog.dismiss();

                    if(result != null && !TextUtils.isEmpty(result.userName)) {
                        // The name is cached under "MFPUserName" so onError and onCancel below can
                        // still show the linked state when the fetch later fails.
                        Utilities.BTUserUtils.updateUserInfo(mActivity, "MFPUserName", result.userName);

                        // Appends the name in parentheses to the current label, so a label X with
                        // user name user1 becomes "X (user1)".
                        mTextViewMFP.setText(mTextViewMFP.getText().toString().concat(" " + "(" + result.userName + ")"));
                        mImageViewMFPConnected.setVisibility(View.VISIBLE);
                    } else{
                        // An empty or missing name clears the cached value, so later offline
                        // failures also show the account as not linked.
                        Utilities.BTUserUtils.updateUserInfo(mActivity, "MFPUserName", "");

                        mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onError(OperationError error) {

                    mDialog.dismiss();

                    // On a failed fetch this falls back to the cached name, which keeps a
                    // previously confirmed link visible when the service cannot be reached.
                    String mfpUsername =
                            Utilities.BTUserUtils.getUserInfo(mActivity, "MFPUserName");

                    if(!TextUtils.isEmpty(mfpUsername)) {
                        mTextViewMFP.setText(mTextViewMFP.getText().toString().concat(" " + "(" + mfpUsername + ")"));
                        mImageViewMFPConnected.setVisibility(View.VISIBLE);
                    } else{
                        Utilities.BTUserUtils.updateUserInfo(mActivity, "MFPUserName", "");

                        mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                    }
                }

                @Override
                public void onCancel() {
                    // The cancel may come from the dialog's own cancel listener after it is
                    // already gone, hence the isShowing check before dismissing.
                    if(mDialog != null && mDialog.isShowing()) {
                        mDialog.dismiss();
                    }

                    String mfpUsername =
                            Utilities.BTUserUtils.getUserInfo(mActivity, "MFPUserName");

                    if(!TextUtils.isEmpty(mfpUsername)) {
                        mTextViewMFP.setText(mTextViewMFP.getText().toString().concat(" " + "(" + mfpUsername + ")"));
                        mImageViewMFPConnected.setVisibility(View.VISIBLE);
                    } else{
                        Utilities.BTUserUtils.updateUserInfo(mActivity, "MFPUserName", "");

                        mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }

        // Phones keep the layout's default visibility for the title and separator; only tablets
        // force them visible.
        if (mIsTablet) {
            mTextViewTitle.setVisibility(View.VISIBLE);
            mViewSeparatorTitle.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Installs the row click handlers, the shared dialog's cancel behaviour, and the MyFitnessPal
     * authorization listener used by the MyFitnessPal row.
     */
    private void setListeners() {

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the progress dialog aborts whichever request mUserManager has in
                // flight for the MyFitnessPal, Bodytech or Formula flows.
                mUserManager.cancelOperations();
            }
        });

        mRelativeLayoutFacebook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The indicator's visibility is the only linked check here; when it is hidden the
                // activity's manual login starts, and its result returns through onSuccess or
                // onError below.
                if (mImageViewFacebookConnected.getVisibility() != View.VISIBLE) {
                    mActivity.onClickManualLogin();
                }
            }
        });

        mRelativeLayoutMFP.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mImageViewMFPConnected.getVisibility() != View.VISIBLE) {

                    // A fresh client is made per attempt from the application id resource, and the
                    // field keeps it so mfpCallback can route the activity result to it.
                    mMyFitnessPal = new MyFitnessPal(getString(R.string.mfp_application_id));

                    // Requests Diary scope with a token response using request code 1; the result
                    // arrives in mMyFitnessPallauthListener once the host passes its activity
                    // result to mfpCallback.
                    mMyFitnessPal.authorize(mActivity, 1, Scope.Diary, ResponseType.Token, mMyFitnessPallauthListener);

                }
            }
        });

        mRelativeLayoutBodytech.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Re-reads the stored user on every click instead of trusting the indicator, so a
                // token saved elsewhere also blocks a second link attempt.
                BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);

                if (TextUtils.isEmpty(user.bodytechAccessToken)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);

                    // A view can have only one parent, and the form stays inside the previous
                    // dialog after it closes; detaching it first lets setView add it again without
                    // an IllegalStateException.
                    if (mInflatedLogin.getParent()!= null){
                        ((ViewGroup)mInflatedLogin.getParent()).removeView(mInflatedLogin);
                    }

                    // The buttons get null listeners here and are wired in onShow instead, because
                    // builder-set button clicks always dismiss the dialog, while an invalid entry
                    // must keep it open.
                    final AlertDialog dialog =  builder.setView(mInflatedLogin).setPositiveButton(getString(R.string.ok).toUpperCase(),null).setNegativeButton(getString(R.string.cancel).toUpperCase(), null).setTitle(R.string.connect_yourself).create();
                    mTextViewLoginMessage.setText(R.string.login_message_bodytech);
                    // getButton returns the buttons only once the dialog is shown, so their
                    // listeners are replaced from onShow.
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    boolean validate = (
                                            Utilities.fieldValidation(mEmailEditText, "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                                                    mView.getContext()) &
                                                    Utilities.fieldValidation(mPasswordEditText, ".{1,}",
                                                            mView.getContext())
                                    );
                                    if (!validate) {
                                        Utilities.showToast(R.string.error_invalid_email_password, mActivity.getBaseContext());
                                    } else {
                                        // The association call reads and clears the fields itself,
                                        // so the dialog can be dismissed right after the request
                                        // starts.
                                        associateBodyTechAccountService(mEmailEditText, mPasswordEditText);
                                        dialog.dismiss();
                                    }
                                }
                            });
                            Button buttonNegative = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                            buttonNegative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // Clearing on cancel keeps a half-typed login from reappearing
                                    // the next time the shared form is shown.
                                    clearLoginEditText(mEmailEditText, mPasswordEditText);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });

        // Same flow as the Bodytech row, using the same shared form with a Formula message, and
        // calling associateFormulaAccountService.
        mRelativeLayoutFormula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);

                if (TextUtils.isEmpty(user.formulaAccessToken)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity, R.style.BTLiveCustomAlertDialog);

                    if (mInflatedLogin.getParent() != null) {
                        ((ViewGroup) mInflatedLogin.getParent()).removeView(mInflatedLogin);
                    }
                    final AlertDialog dialog = builder.setView(mInflatedLogin).setPositiveButton(getString(R.string.ok).toUpperCase(), null).setNegativeButton(getString(R.string.cancel).toUpperCase(), null).setTitle(R.string.connect_yourself).create();
                    // The shared form's message is switched on every open because the Bodytech and
                    // Formula dialogs show the same view.
                    mTextViewLoginMessage.setText(R.string.login_message_formula);
                    dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            Button button = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE);
                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    boolean validate = (
                                            Utilities.fieldValidation(mEmailEditText, "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                                                    mView.getContext()) &
                                                    Utilities.fieldValidation(mPasswordEditText, ".{1,}",
                                                            mView.getContext())
                                    );
                                    if (!validate) {
                                        Utilities.showToast(R.string.error_invalid_email_password, mActivity.getBaseContext());
                                    } else {
                                        associateFormulaAccountService(mEmailEditText, mPasswordEditText);
                                        dialog.dismiss();
                                    }
                                }
                            });
                            Button buttonNegative = ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE);
                            buttonNegative.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    clearLoginEditText(mEmailEditText, mPasswordEditText);
                                    dialog.dismiss();
                                }
                            });
                        }
                    });
                    dialog.show();
                }
            }
        });

        mRelativeLayoutGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                if (TextUtils.isEmpty(user.googleId)) {
                    if (mImageViewGoogleConnected.getVisibility() != View.VISIBLE) {

                    }
                }
            }
        });

        // On authorization the flow is: take the token from the "access_token" bundle entry, fetch
        // the MyFitnessPal user name, then associate the account with the backend. Only a
        // successful association caches the name, updates the label and shows the indicator; each
        // failure path hides it.
        mMyFitnessPallauthListener = new MfpAuthListener() {
            @Override
            public void onComplete(Bundle values) {


                final BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                // The token is set on this locally loaded user, which is what associateMPFAccount
                // receives below.
                user.mfpAccessToken = values.getString("access_token");

                if (!mActivity.isFinishing()) {
                    mDialog.show();
                }

                mUserManager.getMFPUserInfo(user.mfpAccessToken, new OperationListener<MFPUserInfo>() {

                    @Override
                    public void onProgressUpdate(int index) {

                    }

                    @Override
                    public void onSuccess(MFPUserInfo result) {
                        // Without user info there is no name to show, so the flow stops before
                        // asking the backend to associate the account.
                        if (result == null) {
                            if (mDialog != null && mDialog.isShowing()) {
                                mDialog.dismiss();
                            }
                            // getString needs the fragment attached to an activity, so the toast
                            // is skipped if the fragment was detached while the request ran.
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.mfp_fetch_user_info), mActivity);
                            }
                            mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                            return;
                        }
                        // Captured as a final local so the nested association callback can cache
                        // and display it.
                        final String mfpUserName = result.userName;
                        // Now, that we have the token. Call Backend
                        mUserManager.associateMPFAccount(user, new OperationListener<String>() {

                            @Override
                            public void onProgressUpdate(int index) {

                            }

                            @Override
                            public void onSuccess(String result) {
                                Utilities.BTUserUtils.updateUserInfo(mActivity, "MFPUserName", mfpUserName);

                                mTextViewMFP.setText(mTextViewMFP.getText().toString().concat(" " + "(" + mfpUserName + ")"));

                                mImageViewMFPConnected.setVisibility(View.VISIBLE);

                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }

                                // The success toast needs both a non-empty server reply and an
                                // attached fragment; the indicator and label update either way.
                                if (!TextUtils.isEmpty(result) && isAdded()) {
                                    Utilities.showToast(getString(R.string.mfp_user_linked_successfully), mActivity);
                                }
                            }

                            @Override
                            public void onError(OperationError error) {

                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }

                                // The error list is checked for 412, which gets the
                                // already-associated message; any other code gets the generic
                                // error.
                                if (error.getErrors().contains(412)) {
                                    if (isAdded()) {
                                        Utilities.showToast(getString(R.string.mfp_user_already_associated_error), mActivity);
                                    }
                                } else {
                                    if (isAdded()) {
                                        Utilities.showToast(getString(R.string.error_generic), mActivity);
                                    }
                                }

                                mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onCancel() {
                                if (mDialog != null && mDialog.isShowing()) {
                                    mDialog.dismiss();
                                }
                                mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onError(OperationError error) {

                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }

                        if (isAdded()) {
                            Utilities.showToast(getString(R.string.mfp_fetch_user_info), mActivity);
                        }

                        mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onCancel() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        mImageViewMFPConnected.setVisibility(View.INVISIBLE);
                    }
                });
            }

            // Backing out of authorization leaves the row unchanged and still clickable.
            @Override
            public void onCancel(Bundle values) {

            }

            @Override
            public void onError(MfpWebError error) {
                if (isAdded()) {
                    Utilities.showToast(getString(R.string.error_generic), mActivity);
                }

                // Logs with the host activity's simple class name as the tag.
                BTLiveLog.error(mActivity.getClass().getSimpleName(), error.getMessage());
            }

            @Override
            public void onMfpError(MfpAuthError error) {
                if (isAdded()) {
                    Utilities.showToast(getString(R.string.error_generic), mActivity);
                }

                BTLiveLog.error(mActivity.getClass().getSimpleName(), error.getMessage());

            }
        };


    }


    /**
     * Passes the host's activity result to the client created on the latest MyFitnessPal click,
     * which then calls mMyFitnessPallauthListener.
     */
    protected void mfpCallback(int requestCode, int resultCode, Intent data) {
        mMyFitnessPal.authorizeCallback(requestCode, resultCode, data);
    }

    /**
     * Shows the shared dialog, reads the stored user, and sends the typed email and password with
     * it to associateBodyTechAccount. On success the indicator is shown and the row disabled.
     * Errors map 412 to the already-associated message, 400 to invalid credentials, and anything
     * else to the generic message.
     */
    private void associateBodyTechAccountService(FloatingHintEditText emailEditText, BTPasswordEditTextOld passwordEditText) {
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
        BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
        mUserManager.associateBodyTechAccount(user, emailEditText.getText().toString(),
                passwordEditText.getText().toString(), new OperationListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        // A non-empty server reply is shown as-is as the success toast.
                        if (!TextUtils.isEmpty(result)) {
                            Utilities.showToast(result, mActivity);
                        }
                        mImageViewBodytechConnected.setVisibility(View.VISIBLE);
                        mRelativeLayoutBodytech.setEnabled(false);
                    }

                    @Override
                    public void onError(OperationError error) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (error.getErrors().contains(412)) {
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.bt_user_already_associated_error), mActivity);
                            }
                        } else if (error.getErrors().contains(400)) {
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.error_invalid_email_password), mActivity);
                            }
                        } else {
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.error_generic), mActivity);
                            }
                        }
                        // Writes INVISIBLE only when the indicator is not visible, so a row
                        // already shown as linked keeps its indicator after a failed attempt.
                        if (!(mImageViewBodytechConnected.getVisibility() == View.VISIBLE)) {
                            mImageViewBodytechConnected.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (!(mImageViewBodytechConnected.getVisibility() == View.VISIBLE)) {
                            mImageViewBodytechConnected.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onProgressUpdate(int index) {
                    }
                });
        // Runs right after the request starts, not in a callback; the credentials were already
        // copied to strings, so clearing cannot change what was sent.
        clearLoginEditText(emailEditText, passwordEditText);
    }

    /**
     * Mirrors associateBodyTechAccountService for Formula: same dialog, same error-code mapping
     * with the Formula already-associated message, same clearing of the shared form.
     */
    private void associateFormulaAccountService(FloatingHintEditText emailEditText, BTPasswordEditTextOld passwordEditText) {
        if (!mActivity.isFinishing()) {
            mDialog.show();
        }
        BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
        mUserManager.associateFormulaAccount(user, emailEditText.getText().toString(),
                passwordEditText.getText().toString(), new OperationListener<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (!TextUtils.isEmpty(result)) {
                            Utilities.showToast(result, mActivity);
                        }
                        mImageViewFormulaConnected.setVisibility(View.VISIBLE);
                        mRelativeLayoutFormula.setEnabled(false);
                    }

                    @Override
                    public void onError(OperationError error) {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (error.getErrors().contains(412)) {
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.formula_user_already_associated_error), mActivity);
                            }

                        } else if (error.getErrors().contains(400)) {
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.error_invalid_email_password), mActivity);
                            }
                        } else {
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.error_generic), mActivity);
                            }
                        }
                        if (!(mImageViewFormulaConnected.getVisibility() == View.VISIBLE)) {
                            mImageViewFormulaConnected.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (mDialog != null && mDialog.isShowing()) {
                            mDialog.dismiss();
                        }
                        if (!(mImageViewFormulaConnected.getVisibility() == View.VISIBLE)) {
                            mImageViewFormulaConnected.setVisibility(View.INVISIBLE);
                        }
                    }

                    @Override
                    public void onProgressUpdate(int index) {

                    }
                });
        clearLoginEditText(emailEditText, passwordEditText);
    }

    /**
     * Setting null leaves both fields empty, so the shared form starts blank next time.
     */
    private void clearLoginEditText(FloatingHintEditText emailEditText, BTPasswordEditTextOld passwordEditText) {
        emailEditText.setText(null);
        passwordEditText.setText(null);
    }


    /**
     * Uses its own local manager and progress dialog, which shadow the fields, so cancelling here
     * aborts only this request and also logs out of Facebook rather than touching the shared
     * flows.
     */
    private void associateFacebookAccountWithQuabeNexAccount(BTUser facebookUser) {
        final BTUserManager mUserManager = new BTUserManager(mActivity);
        final BTProgressDialog mDialog = new BTProgressDialog(mActivity);
        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                mUserManager.cancelOperations();
                mActivity.facebookLogOut();
            }
        });

        if (!mActivity.isFinishing()) {
            mDialog.show();
        }

        mUserManager.associateFacebookAccount(facebookUser, new OperationListener<Void>() {
            @Override
            public void onProgressUpdate(int index) {

            }

            @Override
            public void onSuccess(Void result) {
                mImageViewFacebookConnected.setVisibility(View.VISIBLE);

                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }

            @Override
            public void onError(OperationError error) {

                // Acts only if this dialog is still up and the activity is live; after a cancel
                // the dialog is gone, so no logout or toast repeats. It logs out of Facebook so
                // the failed session is not kept, then maps the single error code: 400 invalid
                // credentials, 412 already associated, 7002 no connection, others generic.
                if (mDialog.isShowing() && !mActivity.isFinishing()) {
                    mDialog.dismiss();
                    // Facebook Log Out
                    mActivity.facebookLogOut();
                    switch (error.getError()) {
                        case 400:
                            Utilities.showToast(getString(R.string.error_invalid_email_password), mActivity);
                            break;
                        case 412:
                            Utilities.showToast(getString(R.string.error_facebook_already_associated), mActivity);
                            break;
                        case 7002:
                            Utilities.showToast(getString(R.string.error_no_connection_available), mActivity);
                            break;
                        default:
                            Utilities.showToast(getString(R.string.error_generic), mActivity);
                            break;

                    }

                }
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Called by FacebookActivity after its login finishes; a null user is ignored, and any other
     * user starts the association with the account.
     */
    @Override
    public void onSuccess(BTUser btUser) {
        if (btUser != null) {
            associateFacebookAccountWithQuabeNexAccount(btUser);
        }
    }

    @Override
    public void onError(String error) {
        // The activity's error text is shown unchanged as a toast.
        Utilities.showToast(error, mActivity);
    }
}
