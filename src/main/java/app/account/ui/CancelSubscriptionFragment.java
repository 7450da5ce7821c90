/*
 * Drives the account-cancellation screen: it fills the inherited text views, and on the second
 * action it picks a dialog from the stored credentials and partner. That dialog sends the user to
 * instructions, the Play Store, a sync, a support e-mail or an account-deletion request. The
 * support e-mail is built by onFirstAction from device build fields and credential fields, and
 * several dialogs route back into it. Deletion goes through a ProfilePresenter created once in
 * onAttach, whose pending requests are cancelled on detach or when the inherited progress dialog
 * is cancelled. The network callbacks for success, cancel and error check isAdded before touching
 * resources, since answers can arrive after the fragment has left its activity.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import com.quabenex.legacy.infrastructure.AppUtils;

import app.legacy.util.AnalyticsEvents;

import app.log.ErrorResponse;
import app.log.LoadCallback;

import app.presenter.ProfilePresenter;

public class CancelSubscriptionFragment extends BaseAccountFragment {
    /**
     * Created in onAttach and kept across re-attaches; deleteAccount dereferences it, so deletion
     * can only start after the first attach.
     */
    private ProfilePresenter accountDeleter;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Only the first attach creates the presenter, so cancelAll always acts on the same
        // presenter that started any pending request.
        if (accountDeleter == null) {
            accountDeleter = new ProfilePresenter(context);
        }

        // progressDialog belongs to the base class and may not exist yet; when it does, a user
        // cancelling the spinner also stops the pending presenter calls.
        if (progressDialog != null) {
            progressDialog.setOnCancelListener(dialogInterface -> accountDeleter.cancelAll());
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();

        // Pending requests are cancelled on detach; any callback that still arrives is dropped by
        // its isAdded check.
        if (accountDeleter != null) {
            accountDeleter.cancelAll();
        }
    }

    /**
     * Sends the deletion request and reports the outcome. It stops at once with a toast when no
     * network is reported; otherwise it shows progress and calls fetchProfile. Success leads to
     * onAccountDeleted, cancel and error both hide the progress, and only error shows a retry
     * toast.
     */
    protected void deleteAccount() {
        if (!AppUtils.NetworkHelper.isNetworkAvailable(getContext())) {
            AppUtils.showToast(getString(R.string.no_internet), getContext());
            return;
        }

        showProgress();

        accountDeleter.fetchProfile(new LoadCallback<String>() {
            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onSuccess(String result) {
                onAccountDeleted(result);
            }

            public void onAccountDeleted(String payload) {
                // getString and getActivity need an attached fragment, so late answers are
                // ignored.
                if (!isAdded()) return;

                AppUtils.showToast(getString(R.string.delete_account_success), getContext());

                // Analytics run before logout, while getActivity still returns the attached
                // activity; subscribe() with no handlers just starts the session-start call.
                AnalyticsEvents.trackAccountDeleted(getActivity().getApplicationContext());
                AppUtils.AnalyticsHelper.getAnalyticsTracker(getActivity().getApplicationContext()).logSessionStart().subscribe();

                // Progress is hidden before logout so the dialog is not left on screen.
                hideProgress();
                logout();
            }

            @Override
            public void onCancel() {
                // Cancellation only hides the progress, with no toast.
                if (!isAdded()) return;
                hideProgress();
            }

            @Override
            public void onError(ErrorResponse error) {
                // Unlike success, an error does not call logout; the user stays on this screen
                // with a retry message.
                if (!isAdded()) return;
                AppUtils.showToast(getString(R.string.delete_account_retry), getContext());
                hideProgress();
            }
        });
    }

    /**
     Opens a chooser for sending a support e-mail with device and account details.
     */
    @Override
    public void onFirstAction() {
        // Without stored credentials no e-mail is built, so the dialog buttons in onSecondAction
        // that route here then do nothing.
        if (credentials == null) return;

        final String emailAddress = getString(R.string.quabenex_support_address);
        final String emailSubject = getString(R.string.delete_account_email_subject);
        // The body is an intro, a blank line, then one labelled line each for OS release, maker
        // and model, credentials.email and credentials.gender, and a final line chosen by street.
        // For example, with release 13, maker X and model Y, it reads content_1 followed by 13,
        // then content_2 followed by X Y. Boolean.parseBoolean is true only for the text true in
        // any case, so a null or other street value selects content_5.
        final String emailText = getString(R.string.delete_account_email_text) +
                "\n\n" +
                getString(R.string.delete_account_email_content_1) +
                " " +
                Build.VERSION.RELEASE +
                "\n" +
                getString(R.string.delete_account_email_content_2) +
                " " +
                Build.MANUFACTURER +
                " " +
                Build.MODEL +
                "\n" +
                getString(R.string.delete_account_email_content_3) +
                " " +
                credentials.email +
                "\n" +
                getString(R.string.delete_account_email_content_4) +
                " " +
                credentials.gender +
                "\n" +
                getString(Boolean.parseBoolean(credentials.street) ? R.string.delete_account_email_content_6 : R.string.delete_account_email_content_5);

        // The address goes into the mailto URI itself; subject and body are added as the standard
        // extras.
        final Intent mailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + emailAddress));

        mailIntent.putExtra(Intent.EXTRA_SUBJECT, emailSubject);
        mailIntent.putExtra(Intent.EXTRA_TEXT, emailText);

        // This will open any application that can send email. It also gives restriction
        // to only email-apps.
        startActivity(Intent.createChooser(mailIntent, getResources().getString(R.string.support_chooser_email)));
    }

    @Override
    protected void initContent() {
        // Each view is optional in the inherited layout, so any that is null is skipped.
        if (titleText != null) { titleText.setText(getString(R.string.delete_account_title)); }
        if (subtitleText != null) { subtitleText.setText(getString(R.string.delete_account_text)); }
        if (valueText != null) { valueText.setText(getString(R.string.delete_account_success_text)); }
        if (hintText != null) { hintText.setText(getString(R.string.delete_account_confirmation)); }
    }

    @Override
    protected void onSecondAction() {
        // Every branch below reads credentials, so without them only a generic error toast is
        // shown.
        if (credentials == null) {
            AppUtils.showToast(getString(R.string.delete_account_generic_error), getContext());
            return;
        }

        final PickerAlertDialog.Builder builder = new PickerAlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle);
        // Partner flags are read from storage each time the action runs.
        final boolean isMastercard = AppUtils.PartnerStorage.isCurrentPartner(getContext(), "MASTERCARD");
        // isWeightSet needs street to parse as true and weight to differ from -1. For example,
        // street true with weight 3 gives true; street true with weight -1 gives false.
        final boolean isWeightSet = Boolean.parseBoolean(credentials.street) && credentials.weight != -1;
        // Under the MASTERCARD partner this is false, so only the TIM flag can open the branch
        // below; with TIM it opens even when weight is -1, and that case skips the switch.
        final boolean canCancelSemiPremiumMC = isWeightSet && !isMastercard;
        final boolean isTIM = AppUtils.PartnerStorage.isCurrentPartner(getContext(), "TIM");

        // The subscription type decides which cancellation instructions are shown.
        if (canCancelSemiPremiumMC || isTIM) {
            // weight picks the dialog. 0 shows contact instructions with OK, 1 offers to open the
            // Play Store, 3 shows a partner-dependent dialog, and 2 falls through to the shared
            // dialog after the switch. Any other value except -1 goes straight to the support
            // e-mail.
            final int weight = credentials.weight;

            if (weight != -1) {
                switch (weight) {

                    case 0: {
                        builder.setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.contact_action_zippon_instructions, getString(R.string.zippon_contact)))
                                .setPositiveButtonText(getString(R.string.dialog_ok).toUpperCase(), (dialog, which) -> dialog.dismiss())
                                .setPositiveTextColor(R.color.dialog_positiveButtonTextColor)
                                .setPositiveFont(getContext().getString(R.string.roboto_bold));

                        builder.show();
                        // Each case that shows a dialog returns, so the shared dialog after the
                        // switch is not shown as well.
                        return;
                    }

                    case 1: {
                        builder.setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.tim_cancel_subscription_web, getString(R.string.tim_benefit_promotion)))
                                .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                                .setNegativeTextColor(R.color.dialog_neutralButtonTextColor)
                                .setPositiveButtonText(getString(R.string.my_providers_offline).toUpperCase(), (dialog, which) -> {
                                    AppUtils.openPlayStore(getContext());
                                    dialog.dismiss();
                                })
                                .setPositiveTextColor(R.color.dialog_positiveButtonTextColor)
                                .setPositiveFont(getContext().getString(R.string.roboto_bold));

                        builder.show();
                        return;
                    }

                    case 2:
                        // break rather than return sends weight 2 on to the shared dialog below.
                        break;

                    case 3: {
                        String gymNameMC = credentials.gender;
                        // For a name with the BEMOBI prefix, the part after the first dash is
                        // used: BEMOBI-Alpha-Beta splits into BEMOBI, Alpha and Beta, and gives
                        // Alpha.
                        if (gymNameMC.startsWith("BEMOBI")) {
                            gymNameMC = credentials.gender.split("-")[1];
                        }


                        // partner is an inherited field; when it is set and asks for cancel
                        // settings, its name fills the message, and the positive button runs
                        // syncData instead of opening the e-mail.
                        if (partner != null && partner.showCancelSubscriptionSettings) {
                            builder.setTitle(getString(R.string.app_name))
                                    .setMessage(getString(R.string.mastercard_cancel_subscription_web, partner.name))
                                    .setPositiveButtonText(getString(R.string.remove_class).toUpperCase(), (dialog, which) -> {
                                        syncData();
                                        dialog.dismiss();
                                    })
                                    .setPositiveTextColor(R.color.dialog_positiveButtonTextColor)
                                    .setPositiveFont(getContext().getString(R.string.roboto_bold))
                                    .setNegativeButtonText(getString(R.string.dialog_cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                                    .setNegativeTextColor(R.color.dialog_neutralButtonTextColor);

                            builder.show();
                            return;
                        }

                        // Otherwise the gym name from credentials fills the message, and approval
                        // opens the support e-mail through onFirstAction.
                        builder.setTitle(getString(R.string.app_name))
                                .setMessage(getString(R.string.mastercard_cancel_subscription, gymNameMC))
                                .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                                .setNegativeTextColor(R.color.dialog_neutralButtonTextColor)
                                .setPositiveButtonText(getString(R.string.mastercard_approval).toUpperCase(), (dialog, which) -> {
                                    this.onFirstAction();
                                    dialog.dismiss();
                                })
                                .setPositiveTextColor(R.color.dialog_positiveButtonTextColor)
                                .setPositiveFont(getContext().getString(R.string.roboto_bold));

                        builder.show();
                        return;
                    }

                    default: {
                        // Any other weight, such as 4 or -2, skips the dialogs and opens the
                        // support e-mail directly.
                        this.onFirstAction();
                        return;
                    }
                }
            }

            // Reached when weight is -1 or 2.
            builder.setTitle(getString(R.string.app_name))
                    .setMessage(getString(R.string.mastercard_cancel_subscription, getString(R.string.quabenex_admin_username)))
                    .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                    .setNegativeTextColor(R.color.dialog_neutralButtonTextColor)
                    .setPositiveButtonText(getString(R.string.mastercard_approval).toUpperCase(), (dialog, which) -> {
                        // Approval opens the support e-mail as in case 3; here the message names
                        // the admin username string instead of a gym.
                        this.onFirstAction();
                        dialog.dismiss();
                    })
                    .setPositiveTextColor(R.color.dialog_positiveButtonTextColor)
                    .setPositiveFont(getContext().getString(R.string.roboto_bold));

            builder.show();
        }
        else {
            // Users outside these subscription cases get a plain confirmation; its positive button
            // is the only caller of deleteAccount in this class.
            builder.setTitle(getString(R.string.delete_account_confirmation))
                    .setMessage(getString(R.string.delete_account_confirmation_text))
                    .setPositiveButtonText(getString(R.string.delete_account_confirmation).toUpperCase(), (dialog, which) -> {
                        this.deleteAccount();
                        dialog.dismiss();
                    })
                    .setPositiveTextColor(R.color.dialog_positiveButtonTextColor)
                    .setPositiveFont(getContext().getString(R.string.roboto_bold))
                    .setNegativeButtonText(getString(R.string.cancel).toUpperCase(), (dialog, which) -> dialog.dismiss())
                    .setNegativeTextColor(R.color.dialog_neutralButtonTextColor);

            builder.show();
            return;
        }
    }
}
