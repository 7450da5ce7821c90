/*
 * Shows a password-recovery screen that takes an email address, checks it against a pattern, and
 * asks ForgotPasswordManager to start recovery for it. onAttach creates the progress dialog and
 * the manager. onCreateView inflates the layout and wires the controls. The send button's listener
 * then drives the request: validate the address, show the dialog, call recoverPassword, and react
 * to the listener's result. A successful request closes the host activity, while a failed one
 * keeps the screen open with an error toast.
 */
package com.quabenex.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.ForgotPasswordManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.legacy.ui.custom.FloatingHintEditText;

public class ForgotPasswordFragment extends Fragment {

    private View mView;
    private Activity mActivity;
    private BTProgressDialog mDialog;

    private ForgotPasswordManager mForgotPasswordManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host activity is kept for fonts, the progress dialog, the manager and closing the
        // screen.
        mActivity = activity;
        mDialog = new BTProgressDialog(activity);

        mForgotPasswordManager = new ForgotPasswordManager(mActivity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The layout is inflated without attaching it to the container, because the fragment
        // framework attaches the returned view. loadUIControls reads this field, so it must be set
        // first.
        mView = inflater.inflate(R.layout.fragment_forgotpassword,container, false);

        loadUIControls();

        Utilities.GAUtils.sendScreenAnalyticsData(mActivity, "Forgot Password Screen");

        return mView;
    }

    private void loadUIControls() {
        TextView message = (TextView) mView.findViewById(R.id.textView_forgotPasswordActivity_msg);
        message.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Regular.ttf"));

        final FloatingHintEditText emailField = (FloatingHintEditText) mView.findViewById(R.id.editText_forgotPasswordActivity_mail);
        emailField.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Thin.ttf"));
        emailField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves a field that has text, so an untouched or
                // cleared field is not flagged while the user moves between controls.
                if (!hasFocus) {
                    if (emailField.getText().length() > 0) {
                        Utilities.fieldValidation(emailField,
                                "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                                mView.getContext());
                    }
                } else {

                    Drawable empty = getResources().getDrawable(R.drawable.empty);
                    empty.setBounds(new Rect(0, 0, empty.getIntrinsicWidth(), empty.getIntrinsicHeight()));
                }
            }
        });

        TextView forgetPassword = (TextView) mView.findViewById(R.id.textView_forget_password);
        forgetPassword.setTypeface(BTLiveApplication.Typefaces.get(mActivity, "Exo-Medium.ttf"));

        RelativeLayout send = (RelativeLayout) mView.findViewById(R.id.relativeLayout_forgotPasswordActivity_enter);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only sent when the field passes the same pattern that is used on
                // focus loss and the manager exists.
                if (Utilities.fieldValidation(emailField,
                        "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$",
                        mView.getContext()) && mForgotPasswordManager != null) {
                    // A touch outside cannot dismiss the dialog. The dialog's own cancel path,
                    // such as the back key, is left as the way out, and it stops the manager's
                    // pending work.
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            mForgotPasswordManager.cancelOperations();
                        }
                    });

                    // The dialog is skipped while the host activity is closing, since no window
                    // can be shown for it. The request is still sent.
                    if(!mActivity.isFinishing()) {
                        mDialog.show();
                    }

                    mForgotPasswordManager.recoverPassword(emailField.getText().toString(), new OperationListener<String>() {
                        @Override
                        public void onSuccess(String result) {
                            // The activity is finished before the toast. isAdded guards getString,
                            // which needs the fragment to be attached to a host.
                            mDialog.dismiss();
                            mActivity.finish();

                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.recover_password_success), mActivity);
                            }
                        }

                        @Override
                        public void onError(OperationError error) {
                            // On error the screen stays open, so the user can correct the address
                            // and send again.
                            mDialog.dismiss();
                            if (isAdded()) {
                                Utilities.showToast(getString(R.string.recover_password_error), mActivity);
                            }
                        }

                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onProgressUpdate(int progress) {

                        }
                    });
                }
            }
        });
    }
}
