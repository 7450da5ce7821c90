/*
 * Lists subscription plans for an InAppPurchaseActivity host and drives the purchase, coupon and
 * free-plan flows. onCreateView reads SOURCE_FROM, loads the stored coupon and partner, binds
 * views and starts three loads: plans, carriers and the profile. The list is built only once both
 * the plans and the profile callbacks have finished, tracked by plansLoaded and userLoaded, while
 * carriers refresh an existing adapter whenever they arrive. Plan taps go through showPlan to the
 * host's purchase, which answers through onPurchaseSuccess or onPurchaseFailure. Coupons go
 * through validateCoupon and onCouponValidated, ending in a finish dialog or an activity recreate.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.ui.PickerAlertDialog;

import usecase.ChallengeLoader;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import io.reactivex.disposables.Disposable;

import com.quabenex.domain.model.HomeUserChoice;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.legacy.ui.custom.BTExpandableListView;
import com.quabenex.presentation.common.base.BaseFragment;

import app.ui.adapters.PlanListAdapter;

import app.model2.AuthRequest;
import app.model2.CouponPurchase;
import app.model2.ImageUrls;
import app.model2.PartnerProduct;
import app.model2.Subscription;
import app.model2.SubscriptionOffer;

import app.legacy.util.AnalyticsEvents;

import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;

import app.navigation.ActivityNavigator;

import app.presenter.CategoryAsyncService;
import app.presenter.ItemPresenter;
import app.presenter.LocalDataPresenter;
import app.presenter.NavigationPresenter;

import analytics.events.AnalyticsTracker;

import data.repository.ChallengeRepository;
import data.repository.TemporaryRankingRepository;

import listener.ScrollChangedListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class SubscriptionPlansFragment extends BaseFragment implements PlanListAdapter.PlanListener, InAppPurchaseActivity.PurchaseCallback, PlanListAdapter.PlanCallbacks {

    @Inject
    ChallengeRepository subscriptionTracker;

    @Inject
    AnalyticsTracker analyticsTracker;

    @Inject
    ChallengeLoader challengeLoader;

    /**
     * Fully qualified because data.repository.ChallengeRepository is imported under the same
     * simple name.
     */
    @Inject
    app.model.ChallengeRepository analytics;
    @Inject
    TemporaryRankingRepository sessionTracker;

    private View rootView;
    private ItemPresenter itemPresenter;
    /**
     * The host, cast in onAttach; purchases, results and the premium badge all go through it.
     */
    private InAppPurchaseActivity activity;
    private ScrollChangedListener scrollListener;
    private BTExpandableListView planList;
    /**
     * Plans shown in the list; the yearly plan is taken out of each loaded batch and held in
     * yearlyPlan and defaultPlan instead.
     */
    private final List plans = new ArrayList();
    /**
     * Cached by extractYearlyPlan; findPlanByType checks it before the list, so the yearly plan is
     * still found after being removed from plans.
     */
    private SubscriptionOffer yearlyPlan = null;
    private SubscriptionOffer defaultPlan;
    /**
     * Set by handleIntentPeriod to monthly, yearly, weekly or semiannually; null means no plan is
     * opened automatically.
     */
    private String requestedPeriod = null;
    private Dialog upgradeDialog;
    private Dialog finishDialog;
    /**
     * The plan last sent to purchase, reported with the purchase analytics in onPurchaseSuccess.
     */
    private SubscriptionOffer purchasePlan;
    private NavigationPresenter navigationPresenter;
    private boolean isPortuguese;
    private LocalDataPresenter dataPresenter;
    private FrameLayout progressContainer;
    /**
     * Filled by the carrier load; the same list goes to the adapter and to CarrierPickerActivity.
     */
    private final ArrayList carriers = new ArrayList();
    private CategoryAsyncService carrierService;
    private PlanListAdapter planAdapter;
    /**
     * Both must be true before tryShowPlans builds the adapter; loadPlans resets them.
     */
    private boolean plansLoaded = false;
    private boolean userLoaded = false;
    private ImageUrls profile = null;
    private PartnerProduct partnerProduct;
    private Partner partner = null;
    /**
     * Read from the host intent's SOURCE_FROM extra, defaulting to 1. The value 2 switches plan
     * loading, purchase handling and the finish dialog to the onboarding analytics and
     * custom-training path.
     */
    private int sourceFrom = 1;
    private long openedAt = 0;

    /**
     * Kept so onDestroyView can dispose the load started by loadChallenges.
     */
    Disposable challengeSubscription;

    /**
     * Reads the stored coupon, which must not be null, and loads the stored partner only when the
     * coupon id is positive. Otherwise partner stays null, which enables the coupon dialog and
     * deep-link coupons.
     */
    private void loadUserAndPartner() {

        partnerProduct = AppUtils.CouponStorage.loadCoupon(getContext());

        if (partnerProduct.id > 0) {
            partner = AppUtils.PartnerStorage.loadPartner(getContext());
        }
    }

    /**
     * Builds the adapter once plans and profile are in. Without a context it does nothing, and
     * without stored user data it finishes the host instead.
     */
    private void setupAdapter() {
        if (getContext() == null) {
            return;
        }

        AuthRequest user = AppUtils.UserDataStore.loadUserData(getContext());
        if (user == null) {
            if (getActivity() != null) {
                getActivity().finish();
            }
            return;
        }

        // Boolean.parseBoolean gives true only for the text true in any case, so a null or other
        // street value yields false; the last argument flags the SOURCE_FROM 2 path.
        planAdapter = new PlanListAdapter(Boolean.parseBoolean(user.street), plans, partner, this, carriers, this, profile, isPortuguese, sourceFrom == 2);

        planAdapter.setSelectedPlan(defaultPlan);

        planList.setAdapter(planAdapter);
        planList.setScrollChangedListener(scrollListener);

        // Only on the SOURCE_FROM 2 path with a default plan: an introductory discount of 0.0
        // shows nothing, while 9.99 shows the upgrade dialog with that value.
        if (sourceFrom == 2 && defaultPlan != null && defaultPlan.getIntroductoryDiscount() > 0) {
            buildPriceDialog(defaultPlan.getIntroductoryDiscount()).show();
        }
    }

    /**
     * Stores the yearly plan in yearlyPlan and removes it from the passed list, which the load
     * callbacks then copy into plans; it returns null when none is found.
     */
    private SubscriptionOffer extractYearlyPlan(List plans) {
        yearlyPlan = findPlanByType(plans, SubscriptionOffer.PlanType.YEARLY.getCode());
        plans.remove(yearlyPlan);
        return yearlyPlan;
    }

    /**
     * Returns the cached yearlyPlan when its type code matches, otherwise the first list entry
     * with that code, or null. showPlan ignores null, so a missing period is skipped silently.
     */
    private SubscriptionOffer findPlanByType(List plans, int type) {
        if (yearlyPlan != null && yearlyPlan.getPlanType().getCode() == type) {
            return yearlyPlan;
        }
        for (Object o : plans) {
            SubscriptionOffer plan = (SubscriptionOffer) o;
            if (plan.getPlanType().getCode() == type) {
                return plan;
            }
        }
        return null;
    }

    private Dialog buildPriceDialog(double price) {
        PickerAlertDialog.Builder builder = new PickerAlertDialog.Builder(getContext(), R.style.DialogTheme);
        builder.setTitle(getString(R.string.upgrade_dialog_title));
        // The price is passed as the format argument of the message resource; the OK button gets
        // no listener.
        builder.setMessage(getString(R.string.upgrade_dialog_message, price));
        builder.setPositiveButtonText(getString(R.string.ok).toUpperCase(), null);
        upgradeDialog = builder.build();
        return upgradeDialog;
    }

    private Dialog buildFinishDialog() {
        // On the SOURCE_FROM 2 path OK opens custom training. Otherwise it restores the original
        // intent, returns RESULT_OK and finishes the host, and it skips all three if the host is
        // already finishing.
        DialogInterface.OnClickListener onClickListener = (dialog, which) -> {
            if (sourceFrom == 2) {
                ActivityNavigator.openCustomTraining(getContext());
            } else {
                if (activity.isFinishing()) {
                    return;
                }

                navigationPresenter.restoreOriginalIntent(activity, null);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        };
        PickerAlertDialog.Builder builder = new PickerAlertDialog.Builder(getContext(), R.style.DialogTheme);
        builder.setTitle(getString(R.string.get_challenge_401_title));
        builder.setMessage(getString(R.string.reset_workout_success));
        builder.setCancelable2(false);
        builder.setCanceledOnTouchOutside2(false);
        builder.setPositiveButtonText(getString(R.string.ok).toUpperCase(), onClickListener);
        finishDialog = builder.build();


        return finishDialog;
    }

    /**
     * Maps the deep-link id to a requested period. Any other id is treated as a coupon code, but
     * only when no partner is stored, and it is validated with no dialog to dismiss.
     */
    private void handleIntentPeriod() {
        String deepLinkId = AnalyticsEvents.getDeepLinkId(getActivity().getIntent());

        if (deepLinkId != null) {
            if (deepLinkId.equals("monthly")) {
                requestedPeriod = "monthly";
            } else if (deepLinkId.equals("yearly")) {
                requestedPeriod = "yearly";
            } else if (deepLinkId.equals("weekly")) {
                requestedPeriod = "weekly";
            } else if (deepLinkId.equals("semiannually")) {
                requestedPeriod = "semiannually";
            } else if (partner == null) {
                validateCoupon(null, deepLinkId);
            }
        }
    }

    /**
     * Called by both the plans and the profile callbacks, so whichever finishes second hides the
     * progress and builds the list. A failed plans load never sets plansLoaded and leaves the
     * screen instead.
     */
    private void tryShowPlans() {
        if (plansLoaded && userLoaded) {
            progressContainer.setVisibility(View.GONE);
            setupAdapter();
        }
    }

    /**
     * Used instead of the coupon dialog when a partner is stored. On success the stored partner
     * and coupon are cleared and the activity is recreated, so the screen reloads without them; on
     * error the progress hides and a toast shows.
     */
    private void applyCoupon() {
        progressContainer.setVisibility(View.VISIBLE);
        dataPresenter.fetchById(partnerProduct.id, new LoadCallback<Void>() {
            @Override
            public void onSuccess(Void v) {
                Logger.debug(getClass().getName(), "onSuccess invalidateCoupon");
                AppUtils.PartnerStorage.clearPartner(getContext());
                AppUtils.CouponStorage.clearCoupon(getContext());
                getActivity().recreate();
            }

            @Override
            public void onError(ErrorResponse error) {
                progressContainer.setVisibility(View.GONE);
                AppUtils.showToast(getString(R.string.error), getContext());
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Resetting both flags makes the list wait for results from this round of loads.
     */
    private void loadPlans() {
        progressContainer.setVisibility(View.VISIBLE);
        plansLoaded = false;
        userLoaded = false;

        // The SOURCE_FROM 2 path loads every offer unless the partner type is 0. All other cases,
        // including a type-0 partner, load the offers of the stored coupon's productId.
        if (sourceFrom == 2 && (partner == null || partner.partnerType != 0)) {
            itemPresenter.fetchAll(new LoadCallback<List<SubscriptionOffer>>() {
                @Override
                public void onSuccess(List<SubscriptionOffer> offers) {
                    plans.clear();
                    // The yearly plan becomes the default selection and is left out of plans.
                    defaultPlan = extractYearlyPlan(offers);

                    plans.addAll(offers);

                    // A requested period starts a purchase of the matching plan right away, before
                    // the list shows. For example, yearly resolves through the cached yearlyPlan,
                    // since that plan is no longer in plans.
                    if (requestedPeriod != null) {
                        if (requestedPeriod.equals("monthly")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.MONTHLY.getCode()));
                        } else if (requestedPeriod.equals("yearly")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.YEARLY.getCode()));
                        } else if (requestedPeriod.equals("weekly")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.WEEKLY.getCode()));
                        } else if (requestedPeriod.equals("semiannually")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.SEMIANNUAL.getCode()));
                        }
                    }

                    plansLoaded = true;
                    tryShowPlans();
                }

                @Override
                public void onError(ErrorResponse error) {
                    // A failed load of all offers sends the user home and never shows the list.
                    ActivityNavigator.openHome(getContext());
                }

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onCancel() {

                }
            });
        } else {
            itemPresenter.fetchById(partnerProduct.productId, new LoadCallback<List<SubscriptionOffer>>() {
                @Override
                public void onSuccess(List<SubscriptionOffer> offers) {
                    plans.clear();
                    defaultPlan = extractYearlyPlan(offers);

                    plans.addAll(offers);

                    if (requestedPeriod != null) {
                        if (requestedPeriod.equals("monthly")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.MONTHLY.getCode()));
                        } else if (requestedPeriod.equals("yearly")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.YEARLY.getCode()));
                        } else if (requestedPeriod.equals("weekly")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.WEEKLY.getCode()));
                        } else if (requestedPeriod.equals("semiannually")) {
                            showPlan(findPlanByType(plans, SubscriptionOffer.PlanType.SEMIANNUAL.getCode()));
                        }
                    }

                    plansLoaded = true;
                    tryShowPlans();
                }

                @Override
                public void onError(ErrorResponse error) {
                    // A failed coupon-product load finishes the host and reports an expired
                    // session.
                    getActivity().finish();
                    AppUtils.showToastFromResource(R.string.session_expired, getContext());
                }

                @Override
                public void onProgress(int percent) {

                }

                @Override
                public void onCancel() {

                }
            });
        }

        // The carriers of the phone's calling code, offered in the plans' carrier row.
        carrierService.fetchAllCategories(new LoadCallback<List>() {
            @Override
            public void onSuccess(List offers) {
                // The list is replaced in place, so the adapter, which was given this same list,
                // is notified. Before the adapter exists, the data waits for setupAdapter.
                carriers.clear();
                carriers.addAll(offers);
                if (planAdapter != null) {
                    planAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
            }

            @Override
            public void onProgress(int percent) {
            }

            @Override
            public void onCancel() {
            }
        });

        // Loads the profile images for the adapter. An error still marks the user as loaded and
        // leaves profile null, so the list is not blocked.
        itemPresenter.fetchLatest(new LoadCallback<ImageUrls>() {
            @Override
            public void onSuccess(ImageUrls profile) {
                userLoaded = true;
                SubscriptionPlansFragment.this.profile = profile;
                tryShowPlans();
            }

            @Override
            public void onError(ErrorResponse error) {
                userLoaded = true;
                tryShowPlans();
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Must run before loadPlans, which shows progressContainer at once; without a root view it
     * leaves both views null.
     */
    private void bindViews() {
        if (rootView == null) {
            return;
        }

        progressContainer = rootView.findViewById(R.id.progress_container);
        planList = rootView.findViewById(R.id.plan_list);
        planList.setNestedScrollingEnabled(true);
    }

    /**
     * The extras become the fragment arguments; SOURCE_FROM itself is read from the host's intent
     * in onCreateView.
     */
    public static SubscriptionPlansFragment newInstance(Bundle extras) {
        SubscriptionPlansFragment fragment = new SubscriptionPlansFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    /**
     * Drops ll_deep_link_url from the intent before recreating, so the recreated host does not
     * carry it.
     */
    private void restartActivity() {
        if (getActivity() == null) {
            return;
        }

        getActivity().getIntent().removeExtra("ll_deep_link_url");
        getActivity().recreate();
    }

    /**
     * Called with the flag from the coupon check. After the fetchByFlag load, true shows the
     * premium badge, hides progress, clears the session and opens the finish dialog, while false
     * or a load error recreates the host.
     */
    private void onCouponValidated(final boolean showFinish) {
        dataPresenter.fetchByFlag(false, new LoadCallback<List>() {
            @Override
            public void onSuccess(List workouts) {
                if (showFinish) {

                    if (activity.contentFragment != null) {
                        activity.contentFragment.setPremiumBadgeVisible(true);
                    }
                    if (!activity.isFinishing()) {
                        progressContainer.setVisibility(View.GONE);
                    }

                    analytics.clearSession().subscribe();

                    buildFinishDialog().show();
                } else {
                    restartActivity();
                }
            }

            @Override
            public void onError(ErrorResponse error) {
                restartActivity();
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * Marks challenge groups outdated and, through andThen, resets the temporary ranking only
     * after that completes. A CHALLENGE_ID extra also marks that playlist outdated.
     */
    private void refreshSubscription() {

        subscriptionTracker
                .setChallengeGroupsOutdated(true)
                .andThen(sessionTracker.resetTemporaryRanking())
                .subscribe();
        if (getActivity() != null
                && getActivity().getIntent() != null
                && getActivity().getIntent().getExtras() != null
                && !TextUtils.isEmpty(getActivity().getIntent().getExtras().getString("CHALLENGE_ID"))) {

            subscriptionTracker.setChallengePlaylistOutdated(
                    getActivity().getIntent().getExtras().getString("CHALLENGE_ID"), true
            );
        }
    }

    @Override
    public void onPurchaseSuccess(Subscription subscription) {
        // The SOURCE_FROM 2 path only tracks the purchase and opens custom training. The other
        // path refreshes data, updates the badge and closes the host with RESULT_OK.
        if (sourceFrom == 2) {
            Application application = activity.getApplication();

            if (application != null) {
                AnalyticsEvents.trackOnboardingPlanPurchased(subscription, purchasePlan, partnerProduct, partner, application.getApplicationContext());
            }
            analyticsTracker.trackOnboardingPurchase(subscription, partnerProduct, purchasePlan, partner).subscribe();
            ActivityNavigator.openCustomTraining(getContext());
        } else {
            refreshSubscription();

            analytics.clearSession().subscribe();
            // The badge shows for status 0 or 3 with type "1", for example status 3 and type "1".
            // Integer.parseInt throws NumberFormatException for a non-numeric type.
            if ((subscription.status == 0 ||
                    subscription.status == 3) &&
                    Integer.parseInt(subscription.type) == 1) {
                if (activity.contentFragment != null) {
                    activity.contentFragment.setPremiumBadgeVisible(true);
                }
            }
            // Nothing below runs once the host is finishing, including the analytics and the
            // result.
            if (!activity.isFinishing()) {
                progressContainer.setVisibility(View.GONE);
                Application application = activity.getApplication();
                if (application != null) {
                    AnalyticsEvents.trackSubscriptionPurchased(subscription, purchasePlan, partnerProduct, partner, application.getApplicationContext());
                }
                analyticsTracker.trackSubscriptionPurchase(subscription, partnerProduct, purchasePlan, partner).subscribe();
                navigationPresenter.restoreOriginalIntent(activity, subscription);
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }
        }
    }

    @Override
    public void onPurchaseFailure() {
        // Failure only hides progress and shows an error toast, and does neither on a finishing
        // host.
        if (!activity.isFinishing()) {
            progressContainer.setVisibility(View.GONE);
            AppUtils.showToastFromResource(R.string.error, activity);
        }
    }

    @Override
    public void onReceiptReceived(CouponPurchase couponPurchase) {

    }

    @Override
    public void showPlan(SubscriptionOffer plan) {
        // findPlanByType returns null for a missing period, so those lookups end here.
        if (plan == null) {
            return;
        }

        // Remembered so onPurchaseSuccess can report which plan was bought; the host must be an
        // InAppPurchaseActivity.
        purchasePlan = plan;

        ((InAppPurchaseActivity) getActivity()).purchase(plan, false, false, this);
    }

    @Override
    public void sendFeedback() {
        // Stored user data must exist here, since user.email and user.street are read without a
        // check.
        AuthRequest user = AppUtils.UserDataStore.loadUserData(getActivity());
        String subject = getString(R.string.contact_us_email_subject);
        String appVersion = getString(R.string.version) + " (" + AppUtils.getAppVersionName(getActivity()) + ")";
        String body = getString(R.string.os_version) + " " + Build.VERSION.RELEASE + "\n"
                + getString(R.string.device) + " " + Build.MANUFACTURER + " " + Build.MODEL + "\n"
                + getString(R.string.logged_user) + " " + user.email + "\n"
                + getString(Boolean.parseBoolean(user.street) ? R.string.customer_trainer : R.string.customer_student);

        ActivityNavigator.sendEmail(getContext(), getString(R.string.contact_us_email_subject), appVersion, body);
    }

    @Override
    public void showCouponDialog() {
        // With no partner stored the user types a code; with one, the coupon is applied at once.
        if (partner == null) {
            final Dialog dialog = new Dialog(getContext(), R.style.DialogTheme);
            dialog.setCanceledOnTouchOutside(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.coupon_dialog_layout);

            final EditText editText = dialog.findViewById(R.id.coupon_field);

            Button cancel = dialog.findViewById(R.id.cancel_button);
            cancel.setOnClickListener(v -> dialog.dismiss());

            Button confirm = dialog.findViewById(R.id.confirm_button);
            // The raw text goes to validateCoupon, which normalizes it and leaves the dialog open
            // until success or cancel.
            confirm.setOnClickListener(v -> validateCoupon(dialog, editText.getText().toString()));

            dialog.show();
        } else {
            applyCoupon();
        }
    }

    @Override
    public void onRetry() {
        // Tracks the free-plan choice and starts an analytics session before loading challenges.
        AnalyticsEvents.trackOnboardingFreePlanSelected(getActivity().getApplicationContext());
        AppUtils.AnalyticsHelper.getAnalyticsTracker(getActivity().getApplicationContext()).startSession().subscribe();

        loadChallenges();
    }

    public void showLoading() {
        progressContainer.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        progressContainer.setVisibility(View.GONE);
    }

    void loadChallenges() {
        showLoading();

        // onErrorComplete turns a failure into completion, so progress hides and custom training
        // opens whether or not the load succeeded.
        challengeSubscription = challengeLoader.load(new ChallengeLoader.Params(HomeUserChoice.CHALLENGES.name()))
                .onErrorComplete()
                .doOnComplete(() -> {
                            hideLoading();
                            ActivityNavigator.openCustomTraining(getContext());
                        }
                )
                .subscribe();
    }

    private void validateCoupon(final Dialog pendingDialog, final String coupon) {
        // Null or empty input is rejected with a toast before any progress shows.
        if (coupon == null || coupon.isEmpty()) {
            AppUtils.showToast(getResources().getString(R.string.error_invalid_coupon), getContext());
            return;
        }

        progressContainer.setVisibility(View.VISIBLE);
        // Upper-cases the text, then strips every non-word character. For example, " ab-12 c"
        // becomes "AB12C", while letters, digits and underscores stay.
        final String couponToken = coupon.toUpperCase().replaceAll("\\W", "").trim();

        dataPresenter.fetchByKey(couponToken, new LoadCallback<Pair<String, Boolean>>() {
            @Override
            public void onSuccess(Pair<String, Boolean> entry) {
                // The dialog is null for deep-link coupons; entry.second decides between the
                // finish dialog and a recreate.
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }

                Logger.debug(getClass().getName(), "onSuccess validateCoupon");
                onCouponValidated(entry.second);
            }

            @Override
            public void onError(ErrorResponse error) {
                // A detached fragment ignores the error, since handling it needs resources and
                // views.
                if (!isAdded()) {
                    return;
                }

                progressContainer.setVisibility(View.GONE);

                // Code 412 gets its own message; any other code gets the generic invalid-coupon
                // one.
                if (error.getCode() == 412) {
                    AppUtils.showToast(getResources().getString(R.string.coupon_invalid_arrival), getContext());
                } else {
                    AppUtils.showToast(getResources().getString(R.string.coupon_invalid_other), getContext());
                }
            }

            @Override
            public void onProgress(int percent) {

            }

            @Override
            public void onCancel() {
                // Cancel dismisses any dialog and hides progress without a message.
                if (pendingDialog != null) {
                    pendingDialog.dismiss();
                }
                progressContainer.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void openCarrierPicker() {
        // Passes the carriers loaded so far and SOURCE_FROM 2 to the picker.
        Intent redeemIntent = new Intent(getActivity(), CarrierPickerActivity.class);
        redeemIntent.putExtra("CARRIERS_EXTRA_KEY", carriers);
        redeemIntent.putExtra("SOURCE_FROM", 2);
        startActivity(redeemIntent);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        ((BTLiveApplication) getActivity().getApplication()).getComponent().inject(this);

        // Injection comes first so the @Inject fields are set early. The host must implement
        // ScrollChangedListener and extend InAppPurchaseActivity, and either cast failure is
        // rethrown with a clearer message.
        try {
            scrollListener = (ScrollChangedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName() + " should implement OnScrollChangedListener");
        }

        try {
            activity = (InAppPurchaseActivity) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.getClass().getName() + " should extend PurchaseActivity");
        }

        // Only the exact tag pt_BR counts as Portuguese; the flag is passed to the adapter.
        isPortuguese = LocaleHelper.getSupportedLocaleTag(context).equals("pt_BR");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.subscription_plans_layout, container, false);
        itemPresenter = new ItemPresenter(getContext());
        carrierService = new CategoryAsyncService(getContext());
        navigationPresenter = new NavigationPresenter(getContext());
        dataPresenter = new LocalDataPresenter(getContext());

        // A missing activity, intent or extras leaves sourceFrom at 1.
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().getExtras() != null) {
            sourceFrom = getActivity().getIntent().getExtras().getInt("SOURCE_FROM", 1);
        }
        // Order matters: partner data and views must exist before loadPlans reads them.
        // handleIntentPeriod runs last, so requestedPeriod only applies if the plan callbacks
        // arrive after it.
        loadUserAndPartner();
        bindViews();
        loadPlans();
        handleIntentPeriod();


        openedAt = new Date().getTime();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests from both presenters created in onCreateView.
        itemPresenter.cancelAll();
        carrierService.cancelAll();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Null when loadChallenges never ran.
        if (challengeSubscription != null) {
            challengeSubscription.dispose();
        }
    }
}
