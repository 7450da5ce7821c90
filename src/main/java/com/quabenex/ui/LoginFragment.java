/*
 * Runs the login screen. It inflates the form, wires the email/password, Facebook and Google
 * controls, and sends credentials through a user manager, going home on success or showing a toast
 * on failure. onAttach must run first: it builds the progress dialog, takes the host activity as
 * both the Facebook host and the register-flow listener, and creates the user manager that every
 * later callback uses. Email login ends in continueLoginOrSignIn, which reads both fields and
 * calls the manager. Facebook results come back through this class's onSuccess and onError, which
 * pass a user on to sendFacebookLoginInformationToServer.
 */
package com.quabenex.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.legacy.ui.UserTermsActivity;
import com.quabenex.entity.BTUser;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.listener.OnFacebookResponseListener;
import com.quabenex.listener.RegisterFlowListener;
import com.quabenex.manager.BTUserManager;
import com.quabenex.legacy.ui.custom.BTPasswordEditTextOld;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.legacy.ui.custom.FloatingHintEditText;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.Plus;
import com.mixpanel.android.mpmetrics.MixpanelAPI;

import java.util.HashMap;
import java.util.Map;

/**
 * Login fragment that also acts as the activity's Facebook response listener, receiving either a
 * parsed user or an error message from the Facebook flow.
 */
public class LoginFragment extends EntranceFragment implements OnFacebookResponseListener
{
    private FloatingHintEditText mEmailField;
    private BTPasswordEditTextOld mPassword;
    /**
     * Root of the inflated layout. loadUIControls finds every control through it and
     * validateFields takes its context, so both depend on onCreateView having set it.
     */
    private View mView;
    /**
     * Same object as the host activity, cast in onAttach; it receives navigation actions such as
     * the forgot-password request.
     */
    private RegisterFlowListener mListener;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Created at attach time so the dialog exists for onDetach and for any login started
        // afterwards.
        mDialog = new BTProgressDialog(context);
        // Touching outside cannot close it; only a cancel does, and that goes through the cancel
        // listener below.
        mDialog.setCanceledOnTouchOutside(false);
        /* Cancel operation trigger*/
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener()
        {
            @Override
            public void onCancel(DialogInterface dialog)
            {
                // Cancelling the dialog tells the manager to stop pending requests when the user
                // backs out.
                mUserManager.cancelOperations();
            }
        });
        // Both casts throw ClassCastException if the host is not a FacebookActivity that also
        // implements RegisterFlowListener.
        mActivity = (FacebookActivity) context;
        mListener = (RegisterFlowListener) mActivity;
        // Built from the activity rather than the fragment, and replaced on every attach.
        mUserManager = new BTUserManager(mActivity);
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        // if there is a fetching in progress, activity was destroyed, so dismiss the dialog.
        if (mDialog != null && mDialog.isShowing())
        {
            mDialog.dismiss();
        }
        // Cancel operations
        mUserManager.cancelOperations();
    }

    /**
     * Inflates the layout, wires the controls, builds the Google client and Mixpanel instance and
     * records the screen view; it relies on mActivity from onAttach.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        mView = inflater.inflate(R.layout.fragment_login, container, false);
        // Registers this fragment so Facebook results arrive at onSuccess and onError at the end
        // of the class.
        mActivity.setOnFacebookResponseListener(this);
        loadUIControls();
        // Create an instance of GoogleAPIClient.
        Scope scope = new Scope("https://www.googleapis.com/auth/plus.login");
        Scope scopeMe = new Scope("https://www.googleapis.com/auth/plus.me");
        // Requests email, profile, the two scopes above, and both an ID token and a server auth
        // code for the same server client id.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestProfile()
                .requestScopes(scope,scopeMe)
                .requestServerAuthCode(getString(R.string.google_server_client_id))
                .build();

        // enableAutoManage ties the client's connection to the activity's lifecycle; passing null
        // means no handler is set for failed connections.
        mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                .enableAutoManage(mActivity, null)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addApi(Plus.API)
                .build();
        // Kept in a field so the success callbacks can set up the user profile and onDestroy can
        // flush queued events.
        mMixPanelApi = MixpanelAPI.getInstance(mActivity, MixPanelUtilities.getMixPanelToken(mActivity));
        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Login Screen");
        return mView;
    }

    /**
     * Looks up each control in mView, applies its font and attaches its listener. The login button
     * and the password field's Enter/Done action both call loginOrSignIn, and the social buttons
     * call the base sign-in helpers with false.
     */
    private void loadUIControls()
    {
        mEmailField = (FloatingHintEditText) mView.findViewById(R.id.editText_loginActivity_mail);
        mEmailField.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Thin.ttf"));
        mEmailField.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                if (hasFocus)
                {
                    Drawable errorIcon;
                    if ((errorIcon = ContextCompat.getDrawable(mActivity, R.drawable.empty)) != null)
                    {
                        errorIcon.setBounds(new Rect(0, 0, errorIcon.getIntrinsicWidth(), errorIcon.getIntrinsicHeight()));
                    }
                }
            }
        });
        // Button for facebook button
        Button fbLogin = (Button) mView.findViewById(R.id.button_loginActivity_facebookenter);
        fbLogin.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Regular.ttf"));
        fbLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                facebookSignIn(false);
            }
        });
        // Button for google button
        Button googleLogin = (Button) mView.findViewById(R.id.button_loginActivity_googleenter);
        googleLogin.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Roboto-Bold.ttf"));
        googleLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                googleSignIn(false);
            }
        });
        TextView orByEmail = (TextView) mView.findViewById(R.id.textView_loginActivity_forEmail);
        orByEmail.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-LightIt.ttf"));
        mPassword = (BTPasswordEditTextOld) mView.findViewById(R.id.editText_loginActivity_password);
        mPassword.setTypeface(BTLiveApplication.Typefaces.get(getActivity(),"Exo-Thin.ttf"));
        mPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
            {
                // A hardware Enter key and the keyboard's Done action both submit. The event is
                // null for soft-keyboard actions, hence the null check before reading its key
                // code.
                if ((event != null && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || actionId == EditorInfo.IME_ACTION_DONE)
                {
                    loginOrSignIn();
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs after login starts.
                return false;
            }
        });
        TextView forgotPassword = (TextView) mView.findViewById(R.id.textView_loginActivity_forgotPassword);
        forgotPassword.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Regular.ttf"));
        forgotPassword.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "login", "forgot password", "click");
                // Hands action code 3 to the register-flow listener after logging the analytics
                // event.
                mListener.onAction(3);
            }
        });
        TextView terms = (TextView) mView.findViewById(R.id.textView_loginActivity_terms);
        terms.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Regular.ttf"));
        terms.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The terms link and the terms-condition text both open the same screen through
                // displayTermsOfUse.
                displayTermsOfUse();
            }
        });
        TextView termsCondition = (TextView) mView.findViewById(R.id.textView_emailRegisterActivity_userTermsCondition);
        termsCondition.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Bold.ttf"));
        termsCondition.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                displayTermsOfUse();
            }
        });
        RelativeLayout login = (RelativeLayout) mView.findViewById(R.id.relativeLayout_loginActivity_enter);
        TextView loginTextView = (TextView) mView.findViewById(R.id.textView_login);
        loginTextView.setTypeface(BTLiveApplication.Typefaces.get(getActivity(), "Exo-Medium.ttf"));
        login.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                loginOrSignIn();
            }
        });
    }

    /**
     * Displays UserTermsActivity
     */
    private void displayTermsOfUse()
    {
        Utilities.GAUtils.sendAnalyticsDataEvent(mActivity, "login", "terms of use", "click");
        // Launched with a termType extra of 1; both terms links share this path and log the same
        // analytics event.
        Intent target = new Intent(mActivity, UserTermsActivity.class);
        target.putExtra("termType", 1);
        startActivity(target);
    }

    /**
     * Method to check fields when a user try to login into BTLive.
     *
     * @return true when all the fields are valid otherwise false.
     */
    @Override
    protected boolean validateFields()
    {
        // The non-short-circuit & makes the password check run even when the email check fails, so
        // both fields are validated on every call. The email pattern needs a local part of
        // letters, digits, underscore, hyphen or dot, then '@', then either dot-ended labels or a
        // bracketed three-number prefix. It ends in 2–4 letters or 1–3 digits, so a value with
        // nothing dotted after '@' fails. The password pattern only needs at least one character.
        return Utilities.fieldValidation(mEmailField,
                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                mView.getContext()) &
                Utilities.fieldValidation(mPassword, ".{1,}", mView.getContext());
    }

    /**
     * Continue login after user steps
     */
    @Override
    protected void continueLoginOrSignIn()
    {
        // if Activity is not finished then show the dialog.
        if (!mActivity.isFinishing())
        {
            // Guarded because showing a dialog window on a finishing activity can throw.
            mDialog.show();
        }
        String userEmail = mEmailField.getText().toString();
        String userPassword = mPassword.getText().toString();
        // Create a new user with server parameters to send in email login operation
        BTUser user = new BTUser(userEmail, userPassword);
        // Start request login operation for the user
        mUserManager.userLogin(user, new OperationListener<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                // if Activity is not finished and the fragment is attached to the context then navigate to Home
                if (!mActivity.isFinishing() && isAdded())
                {
                    BTUser userData = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                    MixPanelUtilities.setupMixPanelProfileUser(mMixPanelApi, userData, mActivity, false);
                    Utilities.GAUtils.sendEventAnalyticsDataWithProfile(mActivity, "login", "login", "click", userData);
                    // Navigation happens before the attribution event, which records the login
                    // with registration method "email".
                    goHome();
                    Map<String, Object> eventValue = new HashMap<>();
                    eventValue.put("af_registration_method","email");
                    // getContext() is usable here because isAdded() was just checked.
                    AppsFlyerLib.getInstance().trackEvent(getContext(),"af_login",eventValue);
                }
            }

            @Override
            public void onProgressUpdate(int percent)
            {
                //Empty implementation
            }

            @Override
            public void onError(OperationError error)
            {
                // if Activity is not finished and the fragment is attached to the context then display error
                if (!mActivity.isFinishing() && isAdded())
                {
                    mDialog.dismiss();
                    // Codes 400 and 401 both show the invalid email/password message, 7002 shows
                    // the no-connection message, and any other code shows the generic error.
                    switch (error.getError())
                    {
                        case 400:
                            Utilities.showToast(getString(R.string.error_invalid_email_password),
                                    mActivity);
                            break;
                        case 401:
                            Utilities.showToast(getString(R.string.error_invalid_email_password),
                                    mActivity);
                            break;
                        case 7002:
                            Utilities.showToast(getString(R.string.error_no_connection_available),
                                    mActivity);
                            break;
                        default:
                            //500 or unknown error codes
                            Utilities.showToast(getString(R.string.error_generic), mActivity);
                            break;
                    }
                }
            }

            @Override
            public void onCancel()
            {
                // Clear email and password fields
                mEmailField.setText("");
                mPassword.setText("");
            }
        });
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Depends on onCreateView having run, since mPassword is only assigned in loadUIControls.
        mPassword.clearDrawable();
        // Flushing sends queued Mixpanel events before the fragment goes away.
        if(mMixPanelApi != null) mMixPanelApi.flush();
    }

    /**
     * Method to send the facebook login information to the server to log in the user into the
     * application.
     *
     * @param facebookUser facebook user object with the session token to perform the facebook login.
     */
    private void sendFacebookLoginInformationToServer(BTUser facebookUser)
    {
        // if Activity is not finished show the dialog until the request finish.
        if (!mActivity.isFinishing())
        {
            mDialog.show();
        }
        // Unlike the email path, a failure here logs out of Facebook and passes the numeric error
        // to handleNotLoggedMessage instead of choosing a toast locally.
        mUserManager.userFacebookLogin(facebookUser, new OperationListener<Void>()
        {
            @Override
            public void onSuccess(Void result)
            {
                // if Activity is not finished and the fragment is attached to the context then navigate to Home
                if (!mActivity.isFinishing() && isAdded())
                {
                    BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mActivity);
                    MixPanelUtilities.setupMixPanelProfileUser(mMixPanelApi, user, mActivity, false);
                    Utilities.GAUtils.sendEventAnalyticsDataWithProfile(mActivity, "login", "facebook", "click", user);
                    goHome();
                    Map<String, Object> eventValue = new HashMap<>();
                    // Same post-login sequence as the email path, with the attribution event
                    // tagged "facebook".
                    eventValue.put("af_registration_method","facebook");
                    AppsFlyerLib.getInstance().trackEvent(getContext(),"af_login",eventValue);
                }
            }

            @Override
            public void onProgressUpdate(int percent)
            {
                //Empty implementation
            }

            @Override
            public void onError(OperationError error)
            {
                mActivity.facebookLogOut();
                handleNotLoggedMessage(error.getError());
            }

            @Override
            public void onCancel()
            {
                //Empty implementation
            }
        });
    }

    @Override
    public void onSuccess(BTUser btUser)
    {
        // A null user from the Facebook flow is ignored, so no dialog is shown and no server
        // request is made.
        if (btUser != null)
        {
            sendFacebookLoginInformationToServer(btUser);
        }
    }

    @Override
    public void onError(String errorMessage)
    {
        // Errors from the Facebook flow are shown as a toast with the message unchanged.
        Utilities.showToast(errorMessage, mActivity);
    }
}
