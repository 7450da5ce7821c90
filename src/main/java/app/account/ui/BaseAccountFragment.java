/*
 * Abstract base for account screens that share one profile layout with a header, a value line and
 * two bottom buttons. onAttach creates the loading dialog and a ProfileAsyncService, and
 * cancelling the dialog cancels all service requests. onCreateView inflates the layout, loads the
 * stored credentials and partner, then runs bindViews, the subclass's initContent and
 * bindClickListeners in that order. Subclasses supply the content and the two button actions, and
 * syncData refreshes the profile while the dialog is shown. onDetach hides the dialog and cancels
 * pending requests.
 */
package app.account.ui;

import com.quabenex.R;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.model2.AuthRequest;
import app.presenter.ProfileAsyncService;
import app.ui.LoadingDialog;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;

public abstract class BaseAccountFragment extends Fragment {

    protected RelativeLayout firstButton;
    protected RelativeLayout secondButton;
    protected TextView titleText;
    protected TextView subtitleText;
    protected TextView valueText;
    protected TextView hintText;

    protected View rootView;
    /**
     * Both are loaded in onCreateView, so they stay null until the view has been created.
     */
    protected AuthRequest credentials;
    protected Partner partner;

    protected ProfileAsyncService service;
    protected LoadingDialog progressDialog;

    /**
     * Without a network it only shows a toast and returns, so no dialog is left open. Each
     * callback checks isAdded because the reply can arrive after detach, when getString and the
     * dialog can no longer be used. Success shows a toast, while error and cancel only hide the
     * dialog.
     */
    protected void syncData() {
        if (!AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
            AppUtils.showToast(getString(R.string.check_internet), getContext());
            return;
        }
        showProgress();
        service.fetchProfile(new LoadCallback<String>() {
            @Override
            public void onSuccess(String data) {
                if (isAdded()) {
                    AppUtils.showToast(getString(R.string.account_updated), getContext());
                    hideProgress();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                if (isAdded()) {
                    hideProgress();
                }
            }

            @Override
            public void onCancel() {
                if (isAdded()) {
                    hideProgress();
                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * The guards make repeated or late calls harmless: it only dismisses a dialog that exists and
     * is showing.
     */
    protected void hideProgress() {
        if (isAdded() && progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Must run after rootView is inflated, because every view is looked up by id in the shared
     * layout.
     */
    protected void bindViews() {
        firstButton = rootView.findViewById(R.id.button_bottom_first);
        titleText = rootView.findViewById(R.id.textview_header_title);
        secondButton = rootView.findViewById(R.id.button_bottom_second);
        subtitleText = rootView.findViewById(R.id.textview_subtitle);
        valueText = rootView.findViewById(R.id.textview_value);
        hintText = rootView.findViewById(R.id.textview_bottom_hint);
    }

    /**
     * Needs an attached activity, because getActivity() returns null once the fragment is
     * detached.
     */
    protected void logout() {
        BTLiveApplication appInstance = (BTLiveApplication) getActivity().getApplication();
        appInstance.logout();
    }

    protected abstract void initContent();

    protected abstract void onFirstAction();

    protected abstract void onSecondAction();

    /**
     * Relies on bindViews having run first, otherwise both buttons are still null.
     */
    protected void bindClickListeners() {
        firstButton.setOnClickListener(view -> onFirstAction());
        secondButton.setOnClickListener(view -> onSecondAction());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The null checks keep the dialog and service from an earlier attach, so a re-attach
        // reuses them. The cancel listener is set again each time.
        if (progressDialog == null) {
            progressDialog = new LoadingDialog(context);
        }
        if (service == null) {
            service = new ProfileAsyncService(context);
        }
        progressDialog.setOnCancelListener(dialog -> service.cancelAll());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_profile_main, container, false);

        credentials = AppUtils.UserDataStore.loadUserData(getContext());
        partner = AppUtils.PartnerStorage.loadPartner(getContext());

        // The order matters: views must exist before initContent fills them, and the listeners
        // call subclass actions that may use that content.
        bindViews();
        initContent();
        bindClickListeners();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        hideProgress();
        if (service != null) {
            // Cancels any requests still pending when the fragment leaves its activity.
            service.cancelAll();
        }
    }

    /**
     * Shows only while attached and not already showing, so repeated calls do not stack dialogs.
     */
    protected void showProgress() {
        if (isAdded() && progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }
}
