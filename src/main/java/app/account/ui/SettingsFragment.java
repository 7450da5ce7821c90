/*
 * The account settings screen. Each row either opens another activity or runs an action in place:
 * logout, restoring purchases, or equipment setup. onAttach stores the host activity, which every
 * handler uses. onCreateView binds the rows and attaches their handlers. Each onResume works out
 * equipmentEnabled from the most recent type-1 subscription, and sets the cancel-subscription and
 * delete-account rows to match the flags of the saved Partner. The equipment row's tap reads
 * equipmentEnabled, so its behaviour depends on the last resume.
 */
package app.account.ui;

import com.quabenex.R;

import app.ui.LoadingDialog;

import app.navigation.ActivityNavigator;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.ui.BindPhonePreferencesActivity;
import com.quabenex.legacy.ui.CancelPartnerSubscriptionActivity;
import com.quabenex.legacy.ui.DeleteAccountActivity;
import com.quabenex.legacy.ui.InAppPurchaseActivity;
import com.quabenex.legacy.ui.EditProfileActivity;
import com.quabenex.legacy.ui.EquipmentActivity;
import com.quabenex.legacy.ui.FAQListActivity;
import com.quabenex.legacy.ui.LanguageActivity;
import com.quabenex.legacy.ui.LibrariesActivity;
import com.quabenex.legacy.ui.MeasureUnitActivity;
import com.quabenex.legacy.ui.UserTermsActivity;
import com.quabenex.legacy.ui.ToolbarActivity;

import app.model2.Subscription;
import app.presenter.LocalDataPresenter;

import java.util.List;

import analytics.events.AnalyticsTracker;
import data.repository.ChallengeRepository;
import data.repository.LiveClassRepository;
import data.repository.TemporaryRankingRepository;
import user.EmailValidator;

public class SettingsFragment extends Fragment {

    LiveClassRepository storage;
    ChallengeRepository sessionRepository;
    TemporaryRankingRepository repository;
    EmailValidator presetManager;
    AnalyticsTracker settings;

    private Activity activity;

    private LoadingDialog loadingDialog;

    private View rootView;

    private TextView versionLabel;

    /**
     * Set only in updateEquipmentAccess, which runs on every resume, and read by the equipment
     * row's tap.
     */
    private boolean equipmentEnabled;

    private RelativeLayout editProfileRow;

    private RelativeLayout bindPhoneRow;

    private RelativeLayout privacyRow;

    private RelativeLayout permissionsRow;

    private RelativeLayout termsRow;

    private RelativeLayout privacyTermsRow;

    private RelativeLayout logoutRow;

    private RelativeLayout termsOfUseRow;

    private RelativeLayout librariesRow;

    private RelativeLayout profileRow;

    private RelativeLayout faqRow;

    private RelativeLayout measureUnitRow;

    private RelativeLayout equipmentRow;

    private RelativeLayout languageRow;

    private RelativeLayout deleteAccountRow;

    private RelativeLayout cancelSubscriptionRow;

    /**
     * Actualiza la visibilidad de las opciones de cancelación y eliminación de cuenta.
     */
    private void updateSubscriptionVisibility() {
        // With no saved partner, both rows keep whatever visibility they already have.
        Partner partner = AppUtils.PartnerStorage.loadPartner(getContext());
        if (partner != null) {
            if (cancelSubscriptionRow != null) {
                cancelSubscriptionRow.setVisibility(partner.showCancelSubscriptionSettings ? View.VISIBLE : View.GONE);
            }
            if (deleteAccountRow != null) {
                deleteAccountRow.setVisibility(partner.showDeleteAccountInSettings ? View.VISIBLE : View.GONE);
            }
        }
    }

    private void setupClickListeners() {
        editProfileRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, EditProfileActivity.class);
            startActivity(intent);
        });

        bindPhoneRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, BindPhonePreferencesActivity.class);
            startActivity(intent);
        });

        // The privacy row opens linked accounts, and the permissions row opens subscription
        // details.
        privacyRow.setOnClickListener(v -> ActivityNavigator.openLinkedAccounts(activity));

        permissionsRow.setOnClickListener(v -> ActivityNavigator.openSubscriptionDetail(activity));

        termsRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserTermsActivity.class);
            // This row and two others open UserTermsActivity and differ only in the termType
            // extra, which is 1, 2 or 4.
            intent.putExtra("termType", 1);
            startActivity(intent);
        });

        privacyTermsRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserTermsActivity.class);
            intent.putExtra("termType", 2);
            startActivity(intent);
        });

        logoutRow.setOnClickListener(v -> {
            // Steps run in this order: set helper state 5, mark the gear service as logged out,
            // log out through the application, then finish the host.
            QuabeNexHelper.setCurrentState(5);
            ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(false);
            ((BTLiveApplication) activity.getApplication()).logout();
            activity.finish();
        });

        termsOfUseRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, UserTermsActivity.class);
            intent.putExtra("termType", 4);
            startActivity(intent);
        });

        librariesRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LibrariesActivity.class);
            startActivity(intent);
        });

        profileRow.setOnClickListener(v -> {
            // The profile row restores purchases. The cast throws ClassCastException on tap if the
            // host is not an InAppPurchaseActivity.
            InAppPurchaseActivity inAppPurchaseActivity = (InAppPurchaseActivity) activity;
            inAppPurchaseActivity.restorePurchases();
        });

        faqRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, FAQListActivity.class);
            startActivity(intent);
        });

        measureUnitRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, MeasureUnitActivity.class);
            startActivity(intent);
        });

        equipmentRow.setOnClickListener(v -> {
            // When equipment access is off and the host is not a ToolbarActivity, the tap does
            // nothing.
            if (equipmentEnabled) {
                Intent equipmentIntent = new Intent(activity, EquipmentActivity.class);
                equipmentIntent.putExtra("equipments_settings", true);
                equipmentIntent.putExtra("program_id", 1);
                startActivity(equipmentIntent);
            } else if (activity instanceof ToolbarActivity) {
                ToolbarActivity toolbarActivity = (ToolbarActivity) activity;
                toolbarActivity.checkTrainingAndNavigate(false, "equipment_config");
            }
        });

        languageRow.setOnClickListener(v -> {
            Intent intent = new Intent(activity, LanguageActivity.class);
            startActivity(intent);
        });

        deleteAccountRow.setOnClickListener(v -> startActivity(new Intent(activity, DeleteAccountActivity.class)));
        cancelSubscriptionRow.setOnClickListener(v -> startActivity(new Intent(activity, CancelPartnerSubscriptionActivity.class)));
    }

    private void updateEquipmentAccess() {
        LocalDataPresenter presenter = new LocalDataPresenter(activity);
        List<Subscription> subscriptions = presenter.getList();

        Subscription subscription = null;
        // Walks the list from the end back to the start, so the last type-1 entry is the one used.
        for (int i = subscriptions.size() - 1; i >= 0; i--) {
            Subscription aux = subscriptions.get(i);
            if (aux != null && Integer.parseInt(aux.type) == 1) {
                subscription = aux;
                break;
            }
        }

        // Stays null when there is no type-1 subscription or its date does not parse, and both
        // cases turn equipment access off.
        Boolean isExpired = null;
        if (subscription != null) {
            try {
                Long nextBillingDate = Long.parseLong(subscription.nextBillingDate);
                // nextBillingDate is taken as epoch milliseconds. For example, with a date of 1000
                // and a current time of 2000, 1000 - 2000 = -1000, which is below 0, so the
                // subscription counts as expired.
                isExpired = nextBillingDate - System.currentTimeMillis() < 0;
            } catch (NumberFormatException nfe) {
                isExpired = null;
            }
        }

        if (isExpired == null) {
            equipmentEnabled = false;
        } else {
            // Access is off for status 3 or 4, or when expired with any status other than 0. An
            // expired subscription with status 0 keeps access. For example, expired with status 0
            // leaves access on, and not expired with status 3 turns it off.
            if ((isExpired && subscription.status != 0)
                    || subscription.status == 3
                    || subscription.status == 4) {
                equipmentEnabled = false;
            } else {
                equipmentEnabled = true;
            }
        }
    }

    private void bindViews() {
        TextView editProfileLabel = (TextView) rootView.findViewById(R.id.edit_profile_label);
        TextView numbindingLabel = (TextView) rootView.findViewById(R.id.number_binding_label);
        TextView permissionsLabel = (TextView) rootView.findViewById(R.id.permissions_label);
        TextView privacyLabel = (TextView) rootView.findViewById(R.id.privacy_label);
        TextView logoutLabel = (TextView) rootView.findViewById(R.id.logout_label);
        TextView termsLabel = (TextView) rootView.findViewById(R.id.terms_label);
        TextView versionLabelValue = (TextView) rootView.findViewById(R.id.version_label_value);
        TextView privacyTermsLabel = (TextView) rootView.findViewById(R.id.privacy_terms_label);
        TextView termsOfUseLabel = (TextView) rootView.findViewById(R.id.terms_of_use_label);
        TextView librariesLabel = (TextView) rootView.findViewById(R.id.libraries_label);
        TextView profileLabel = (TextView) rootView.findViewById(R.id.profile_label);
        TextView faqLabel = (TextView) rootView.findViewById(R.id.faq_label);
        TextView measureUnitLabel = (TextView) rootView.findViewById(R.id.measure_unit_label);
        TextView equipmentLabel = (TextView) rootView.findViewById(R.id.equipment_label);
        TextView languageLabel = (TextView) rootView.findViewById(R.id.language_label);

        versionLabel = (TextView) rootView.findViewById(R.id.version_label);
        editProfileRow = (RelativeLayout) rootView.findViewById(R.id.edit_profile_row);
        bindPhoneRow = (RelativeLayout) rootView.findViewById(R.id.bind_phone_row);
        privacyRow = (RelativeLayout) rootView.findViewById(R.id.privacy_row);
        permissionsRow = (RelativeLayout) rootView.findViewById(R.id.permissions_row);
        termsRow = (RelativeLayout) rootView.findViewById(R.id.terms_row);
        privacyTermsRow = (RelativeLayout) rootView.findViewById(R.id.privacy_terms_row);
        logoutRow = (RelativeLayout) rootView.findViewById(R.id.logout_row);
        termsOfUseRow = (RelativeLayout) rootView.findViewById(R.id.terms_of_use_row);
        librariesRow = (RelativeLayout) rootView.findViewById(R.id.libraries_row);
        profileRow = (RelativeLayout) rootView.findViewById(R.id.profile_row);
        faqRow = (RelativeLayout) rootView.findViewById(R.id.faq_row);
        measureUnitRow = (RelativeLayout) rootView.findViewById(R.id.measure_unit_row);
        equipmentRow = (RelativeLayout) rootView.findViewById(R.id.equipment_row);
        languageRow = (RelativeLayout) rootView.findViewById(R.id.language_row);
        deleteAccountRow = (RelativeLayout) rootView.findViewById(R.id.delete_account_row);
        cancelSubscriptionRow = (RelativeLayout) rootView.findViewById(R.id.cancel_subscription_row);

        // Fills the app_version format string with the version name from AppUtils.
        versionLabelValue.setText(getString(R.string.app_version, AppUtils.getAppVersionName(activity)));
        // Returning true consumes the long-click, so no other long-click handling follows.
        versionLabelValue.setOnLongClickListener(view -> true);
    }

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onAttach(Activity activity) {
        // The activity is stored before super.onAttach. Every click handler and
        // updateEquipmentAccess use it.
        this.activity = activity;
        super.onAttach(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);
        loadingDialog = new LoadingDialog(activity);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.setCancelable(false);
        // setupClickListeners needs every row bound, and it would throw on a row missing from the
        // layout.
        bindViews();
        setupClickListeners();

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume tells the gear service its context is not supported and sets helper state
        // 21.
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);

        // Recomputed on every resume rather than once at creation, so the rows reflect data saved
        // while another screen was on top.
        updateEquipmentAccess();
        updateSubscriptionVisibility();
    }
}
