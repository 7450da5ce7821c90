/*
 * Lets the user link a BODYTECH or FORMULA account by e-mail and password. The LinkAccountParams
 * extra picks the partner for the title, the association use case and the result screen. link
 * validates the fields, disables the button and subscribes to the use case. Success opens
 * LinkAccountDetailActivity and finishes this screen; failure re-enables the button and shows a
 * message. Every subscription goes into one CompositeDisposable that is cleared in onDestroy.
 */
package com.quabenex.presentation.scene.linked_accounts.link_account;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.domain.exception.LinkAccountException;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountItem;
import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountType;

import app.di.AppComponent;
import app.navigation.ActivityNavigator;
import component.api.ComponentProvider;
import io.reactivex.disposables.CompositeDisposable;
import linkaccount.LinkAccountParams;
import usecase.BodytechAssociation;
import usecase.FormulaAssociation;

/**
 * Links the user's Bodytech or Formula membership: the user types the partner account's e-mail
 * and password; on success the link confirmation opens.
 */
public class LinkAccountActivity extends ToolbarActivity {

    private static final String EXTRA_PARAMS = "extra_link_account_params";

    /**
     * Holds the running association so onDestroy can drop it.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    private LinkAccountParams params;
    private EditText emailEditText;
    private EditText passwordEditText;
    private TextView errorTextView;
    private Button linkButton;

    public static Intent newIntent(Context context, LinkAccountParams params) {
        Intent intent = new Intent(context, LinkAccountActivity.class);
        intent.putExtra(EXTRA_PARAMS, params);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_link_account, true);
        initToolbar();
        setBackArrowNavigation();

        // A missing extra leaves params null; every check compares against FORMULA, so null and
        // any other value take the BODYTECH path.
        params = (LinkAccountParams) getIntent().getSerializableExtra(EXTRA_PARAMS);
        setTitle(params == LinkAccountParams.FORMULA ? R.string.link_formula_title : R.string.link_bodytech_title);

        emailEditText = findViewById(R.id.email_edit_text);
        passwordEditText = findViewById(R.id.password_edit_text);
        errorTextView = findViewById(R.id.error_text_view);
        linkButton = findViewById(R.id.link_button);
        linkButton.setOnClickListener(v -> link());
    }

    private void link() {
        // Only the e-mail is trimmed: a whitespace-only e-mail counts as empty, while spaces in
        // the password are sent as typed.
        String email = emailEditText.getText().toString().trim();
        String password = passwordEditText.getText().toString();
        if (TextUtils.isEmpty(email) || TextUtils.isEmpty(password)) {
            showError(getString(R.string.link_account_fill_fields));
            return;
        }
        // The button stays disabled until onError, so a second tap cannot start a second request;
        // success finishes the activity instead.
        errorTextView.setVisibility(View.GONE);
        linkButton.setEnabled(false);

        // The application must implement ComponentProvider and return an AppComponent, or these
        // casts throw ClassCastException.
        AppComponent app = (AppComponent) ((ComponentProvider) getApplication()).getComponent();
        if (params == LinkAccountParams.FORMULA) {
            disposables.add(new FormulaAssociation(app.threadExecutor(), app.postExecutionThread(), app.profileRepository())
                    .execute(new FormulaAssociation.Credentials(email, password))
                    .subscribe(account -> onLinked(), this::onError));
        } else {
            disposables.add(new BodytechAssociation(app.threadExecutor(), app.postExecutionThread(), app.profileRepository())
                    .execute(new BodytechAssociation.Credentials(email, password))
                    .subscribe(account -> onLinked(), this::onError));
        }
    }

    /**
     * The result item is built from params alone; the account the use case emits is not read.
     */
    private void onLinked() {
        LinkedAccountItem item = new LinkedAccountItem();
        boolean formula = params == LinkAccountParams.FORMULA;
        item.title = getString(formula ? R.string.formula : R.string.bodytech);
        item.iconRes = formula ? R.drawable.img_formulahealthclub : R.drawable.img_bodytech_composite;
        item.linked = true;
        item.type = formula ? LinkedAccountType.FORMULA : LinkedAccountType.BODYTECH;
        // Plan selection is passed as false, so the detail screen hides its plans button.
        ActivityNavigator.openLinkAccountDetail(this, item,
                formula ? UserAssociateType.FORMULA : UserAssociateType.BODYTECH, false);
        // Finishing removes the form from the back stack, so going back from the confirmation does
        // not return to it.
        finish();
    }

    private void onError(Throwable error) {
        linkButton.setEnabled(true);
        // An unknown account or a wrong password is refused with 400, which the repository passes as code 400.
        if (error instanceof LinkAccountException && ((LinkAccountException) error).getCode() == 400) {
            showError(getString(R.string.link_account_wrong_credentials));
        } else {
            showError(getString(R.string.link_account_failed));
        }
    }

    /**
     * Shared by the local empty-field check and the use case failures, so the latest message
     * replaces any earlier one.
     */
    private void showError(String message) {
        errorTextView.setText(message);
        errorTextView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        disposables.clear();
        super.onDestroy();
    }
}
