/*
 * The list screen itself. It injects a fresh component in onCreateView, shows rows through the
 * adapter, and turns lifecycle and user actions into relay emissions that the presenter consumes.
 * onResume and refreshAccounts push refresh events, selectAccount pushes selection events, and a
 * successful Google sign-in pushes a credential pair for linking. The presenter calls back into
 * showAccounts, the link and navigation methods, and the loading and error methods. A partner name
 * from the host's Intent makes the first loaded list auto-select that partner, and several login
 * hooks from the entrance base class are left empty or return false.
 */
package com.quabenex.presentation.scene.linked_accounts.list;

import errors.ErrorDisplayBuilder;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.quabenex.R;
import com.quabenex.domain.model.Empty;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.legacy.ui.BaseEntranceFragment;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;

import component.api.ComponentProvider;
import linkaccount.LinkAccountParams;
import signin.AuthResult;
import linkedaccounts.LinkedAccountsComponent;
import linkedaccounts.LinkedAccountsViewModel;
import app.navigation.ActivityNavigator;
import app.ui.LoadingDialog;
import io.reactivex.Observable;
import com.jakewharton.rxrelay2.PublishRelay;

public class LinkedAccountsFragment
        extends BaseEntranceFragment
        implements LinkedAccountsView, ComponentProvider {

    /**
     * Partner name read from the host Intent; it is null when absent and once handled.
     */
    private String partner = null;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    LinkedAccountsListAdapter listAdapter;
    LinkedAccountsPresenter presenter;

    /**
     * PublishRelays never terminate, so the presenter's subscriptions outlive any single event; an
     * event emitted before the presenter subscribes is not replayed.
     */
    private final PublishRelay refreshRelay = PublishRelay.create();
    private final PublishRelay selectionRelay = PublishRelay.create();
    private final PublishRelay linkAccountRelay = PublishRelay.create();

    private ToolbarActivity toolbarActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Assumes the host activity is a ToolbarActivity; any other host fails on this cast. The
        // entrance base shows a failed sign-in's error on hostActivity, dismissing loadingDialog.
        toolbarActivity = (ToolbarActivity) getActivity();
        hostActivity = toolbarActivity;
        loadingDialog = new LoadingDialog(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts, container, false);
        ButterKnife.bind(this, view);

        // Injection happens after ButterKnife binds the views and before setupRecyclerView reads
        // listAdapter; it also builds the presenter, which subscribes to this fragment's streams
        // at once.
        getComponent().inject(this);

        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            // The null checks and the empty default leave partner null or empty when nothing was
            // passed, and showAccounts treats both as no partner.
            partner = getActivity().getIntent().getExtras().getString("extra_partner", "");
        }

        setupRecyclerView();
        return view;
    }

    private void setupRecyclerView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRecyclerView.setAdapter(listAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // presenter is null only if onCreateView never injected this fragment.
            presenter.dispose();
        }
    }

    @Override
    public LinkedAccountsComponent getComponent() {
        // Builds a new component on each call, with this fragment as the view and the current
        // Context; injecting from a second component would create a second presenter.
        return LinkedAccountsComponentImpl.builder()
                .appComponent(getAppComponent())
                .linkedAccountsModule(new LinkedAccountsModule(this, getContext()))
                .build();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the list, including returns from the link and detail screens this
        // fragment opens.
        refreshRelay.accept(new Empty());
    }

    @Override
    public void showAccounts(LinkedAccountsViewModel accounts) {
        listAdapter.setItems(accounts);

        // Matching is case-insensitive. Only BODYTECH and FORMULA are handled; any other value is
        // ignored. The partner is handled once and then cleared, so later reloads do not start
        // the partner flow again.
        if (!TextUtils.isEmpty(partner)) {
            if (partner.equalsIgnoreCase("BODYTECH")) {
                selectAccount(LinkedAccountType.BODYTECH);
            } else if (partner.equalsIgnoreCase("FORMULA")) {
                selectAccount(LinkedAccountType.FORMULA);
            }
            partner = null;
        }
    }

    @Override
    public void refreshAccounts() {
        refreshRelay.accept(new Empty());
    }

    @Override
    public Observable refreshEvents() {
        return refreshRelay;
    }

    @Override
    public Observable itemClicks() {
        return listAdapter.clicks();
    }

    @Override
    public void selectAccount(LinkedAccountType type) {
        selectionRelay.accept(type);
    }

    @Override
    public Observable selectionEvents() {
        return selectionRelay;
    }

    @Override
    public void connectGoogle() {
        // The server client id resource is used both for the id token and for the server auth code
        // that handleSignInResult reads.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(getString(R.string.server_client_id))
                .requestProfile()
                .requestServerAuthCode(getString(R.string.server_client_id))
                .build();

        // Google sign-in is the stand-in of stubs/auth (play-services-auth is not served): its
        // sign-in intent needs no client and it keeps no account that would need a sign-out
        // first, so no GoogleApiClient is built for these options.
        startGoogleSignIn(true);
    }

    @Override
    protected void setLoading(boolean enabled) {

    }

    @Override
    protected void onCountryChanged(String displayText) {

    }

    @Override
    protected void proceedWithLogin() {

    }

    @Override
    protected void handleSignInResult(AuthResult result) {
        // On success, the account's id token and server auth code become the credential pair, and
        // a null account gives two nulls. Any failure, including a null result, goes to
        // showErrorForCode instead.
        if (result != null && result.isSuccess()) {
            GoogleSignInAccount account = result.getSignInAccount();
            String idToken = account != null ? account.getIdToken() : null;
            String accessToken = account != null ? account.getServerAuthCode() : null;
            // Dismissed before emitting, so the dialog is gone while the presenter links the
            // account.
            loadingDialog.dismiss();
            linkAccountRelay.accept(new AccountCredentials(idToken, accessToken));
        } else {
            showErrorForCode(0);
        }
    }

    @Override
    protected void setHintText(String s) {

    }

    @Override
    protected void setDetectedNumber(String nationalNumber, boolean isValid) {

    }

    @Override
    protected boolean canStartLogin() {
        return false;
    }

    @Override
    public Observable linkAccountEvents() {
        return linkAccountRelay;
    }

    @Override
    protected void navigateToVerification(String phoneNumber) {

    }

    @Override
    public void linkBodytech() {
        // Opens a separate link screen; only Google linking runs inside this fragment.
        ActivityNavigator.openLinkAccount(getContext(), LinkAccountParams.BODYTECH);
    }

    @Override
    public void linkFormula() {
        ActivityNavigator.openLinkAccount(getContext(), LinkAccountParams.FORMULA);
    }

    @Override
    public void openLinkedAccountsDetail(UserAssociateType type) {
        ActivityNavigator.openLinkedAccountsDetail(getContext(), type);
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void showError(ErrorDisplayBuilder error) {
        handleUiEvent(error);
    }
}
