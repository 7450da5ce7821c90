/*
 * Shows the paid plan choices (monthly and yearly) for a subscription, loads their prices and
 * trial lengths through PtoManager, and starts the purchase flow inherited from PurchaseActivity
 * when a plan is picked. onCreate wires the views, reads any stored coupon and its partner,
 * fetches the plan disclosures, and installs click listeners; a partner coupon changes the logo,
 * background, button colours and shows struck-through original prices. Before buying, the user may
 * be sent to ParqActivity; its result comes back through onActivityResult, which resumes the
 * purchase with the plan remembered in mCurrentSelectedPtoDisclosure. A push intent can pre-select
 * a plan, which is clicked once prices arrive, or carry a coupon code that is validated and then
 * recreates the screen. The collapsing app bar drives the title's vertical position through
 * onOffsetChanged.
 */
package com.quabenex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Coupon;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Partner;
import com.quabenex.entity.PtoDisclosure;
import com.quabenex.entity.Receipt;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.helper.LocalyticsHelper;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.BTLiveLog;
import com.quabenex.infrastructure.MixPanelUtilities;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.PicassoWrapper;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.CustomerProductsManager;
import com.quabenex.manager.FlowManager;
import com.quabenex.manager.PtoManager;
import com.quabenex.ui.custom.BTProgressDialog;
import com.quabenex.ui.custom.TopCropImageView;
import com.localytics.android.Localytics;
import com.mixpanel.android.mpmetrics.MixpanelAPI;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.Currency;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PlansActivity extends PurchaseActivity implements AppBarLayout.OnOffsetChangedListener {

    /**
     * Used both for launching ParqActivity and for the FlowManager.continueFlow call after a
     * purchase; onActivityResult resumes the purchase only when a result arrives with this code
     * and RESULT_OK.
     */
    private static final int PARQ_ACTIVITY_PURCHASE_REQUEST_CODE = 33;
    /**
     * Static fields filled by loadInformation from the disclosure list (plan type 1 goes here,
     * type 2 into mPtoYearly); they stay set on the class beyond this instance until a later load
     * replaces them.
     */
    private static PtoDisclosure mPtoMonthly;
    private static PtoDisclosure mPtoYearly;
    private Context mContext;
    private PtoManager mPtoManager;

    private MixpanelAPI mMixPanelApi;

    private CustomerProductsManager mProductsManager;

    //Views
    private AppBarLayout mAppBarLayout;
    private TextView mSubtitleTextView;

    private RelativeLayout mPurchaseMonthlyButton;
    private TextView mPurchaseMonthlyPriceTextView;
    private TextView mPurchaseMonthlyLabelTextView;
    private TextView mPurchaseMonthlyByTextView;

    private RelativeLayout mPurchaseYearlyButton;
    private TextView mPurchaseYearlyPriceTextView;
    private TextView mPurchaseYearlyLabelTextView;
    private TextView mPurchaseYearlyByTextView;

    private TextView mTrialDaysYearlyTextView;
    private TextView mTrialDaysMonthlyTextView;

    private TextView mTextViewPurchaseMonthlyOldPriceValue;
    private TextView mTextViewPurchaseYearlyOldPriceValue;

    private TextView mPartnerNameTextView;
    private ImageView mPartnerLogoImageView;
    private BTProgressDialog mProgressDialog;

    private TextView mTitleTextView;

    private TopCropImageView mBackgroundImageView;
    private RelativeLayout mButtonPersonalRemoveCoupon;
    private TextView mCouponButton;

    private FlowManager mFlowManager;
    private RelativeLayout mPricesProgress;
    private View mFooterItems;

    /**
     * Title Y positions in pixels for the expanded and collapsed app bar; 0 means not yet
     * measured, and maybeInitProperties fills them lazily.
     */
    private int mStartYPosition;
    private int mFinalYPosition;
    private boolean isTablet;

    private OnOrderGeneratedListener mOnOrderGeneratedListener;
    /**
     * Set by handlePush to "monthly" or "yearly"; read after the plan disclosures load to click
     * the matching purchase button automatically.
     */
    private String mDirectPurchase = null;
    private Partner mPartner = null;
    private Coupon mCoupon;
    /**
     * Remembered on each purchase click so the purchase can resume with the same plan after
     * ParqActivity returns, and so the purchase event can report which plan was bought.
     */
    private PtoDisclosure mCurrentSelectedPtoDisclosure;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters: the layout must be set before views are looked up, isTablet
        // must be known before setTransparentStatusBar picks a LayoutParams type, and the coupon
        // and partner must be read before loadInformation uses mCoupon.productId and mPartner.
        super.onCreate(savedInstanceState);
        mPtoManager = new PtoManager(this);
        mFlowManager = new FlowManager(this);
        mContext = this;

        mProgressDialog = new BTProgressDialog(this);
        mProgressDialog.setCanceledOnTouchOutside(false);
        mProgressDialog.setCancelable(false);

        this.setContentView(R.layout.activity_plans);

        isTablet = getResources().getBoolean(R.bool.is_tablet);

        setTransparentStatusBar();

        mProductsManager = new CustomerProductsManager(this);

        loadUIControls();

        mCoupon = Utilities.CouponUtils.getCoupon(this);
        // A coupon with a positive id counts as applied and brings its partner branding; with no
        // coupon the user is offered the button to enter one.
        if (mCoupon.id > 0) {
            mPartner = Utilities.PartnerUtils.getPartner(mCoupon.partnerId, this);
        } else {
            mCouponButton.setVisibility(View.VISIBLE);
        }

        setTypeface();

        loadInformation();

        loadListeners();

        handlePush();

        // Assigned after the listeners are installed; the order callbacks that use it only run
        // after a purchase completes.
        mMixPanelApi = MixpanelAPI.getInstance(mContext, MixPanelUtilities.getMixPanelToken(mContext));

        Utilities.GAUtils.sendScreenAnalyticsData(this, "Personal Trainer Screen");

        if (mAppBarLayout != null) {
            mAppBarLayout.addOnOffsetChangedListener(this);
        }

        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(this, "plans", eventValue);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Replaces the base layout setup so the toolbar has an empty title and a custom back arrow
        // instead of the default bar content.
        super.setContentView(layoutResID, false);
        mToolbar = (Toolbar) findViewById(R.id.base_toolbar);
        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
            mBar = getSupportActionBar();
        }
        if (mBar != null) {
            mBar.setTitle("");
            // Set drawable on back button
            mBar.setHomeAsUpIndicator(R.drawable.ic_nav_back);
            // To enable home button
            mBar.setHomeButtonEnabled(true);
            mBar.setDisplayHomeAsUpEnabled(true);
            mBar.setDefaultDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every resume, so returning from ParqActivity or the purchase flow refreshes
        // these states too.
        ServiceFactory.getInstance().getGearService().setContextNotSupported();
        QuabeNexHelper.setCurrentState(21);
        Localytics.tagScreen("Plans");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mMixPanelApi != null) {
            mMixPanelApi.flush();
        }
        mPtoManager.cancelOperations();
    }

    private void loadUIControls() {
        mAppBarLayout = (AppBarLayout) findViewById(R.id.main_appbar);

        mTitleTextView = (TextView) findViewById(R.id.text_view_plans_title);

        mSubtitleTextView = (TextView) findViewById(R.id.text_view_plans_subtitle);

        mPurchaseMonthlyButton = (RelativeLayout) findViewById(R.id.button_purchase_monthly);
        mPurchaseMonthlyPriceTextView = (TextView) findViewById(R.id.text_view_purchase_monthly_price);
        mPurchaseMonthlyLabelTextView = (TextView) findViewById(R.id.text_view_purchase_monthly_label);
        mPurchaseMonthlyByTextView = (TextView) findViewById(R.id.text_view_purchase_by_month);

        mPurchaseYearlyButton = (RelativeLayout) findViewById(R.id.button_purchase_yearly);
        mPurchaseYearlyPriceTextView = (TextView) findViewById(R.id.text_view_purchase_yearly_price);
        mPurchaseYearlyLabelTextView = (TextView) findViewById(R.id.text_view_purchase_yearly_label);
        mPurchaseYearlyByTextView = (TextView) findViewById(R.id.text_view_purchase_by_year);

        mTrialDaysYearlyTextView = (TextView) findViewById(R.id.text_view_trial_days_yearly);
        mTrialDaysMonthlyTextView = (TextView) findViewById(R.id.text_view_trial_days_monthly);

        mTextViewPurchaseMonthlyOldPriceValue = (TextView) findViewById(R.id.text_view_purchase_monthly_old_price_value);
        mTextViewPurchaseYearlyOldPriceValue = (TextView) findViewById(R.id.text_view_purchase_yearly_old_price_value);

        mPricesProgress = (RelativeLayout) findViewById(R.id.prices_progress);

        mPartnerNameTextView = (TextView) findViewById(R.id.text_view_partner_name);
        mPartnerLogoImageView = (ImageView) findViewById(R.id.image_view_partner_logo);

        mBackgroundImageView = (TopCropImageView) findViewById(R.id.image_view_plans_background);

        mButtonPersonalRemoveCoupon = (RelativeLayout) findViewById(R.id.button_personal_remove_coupon);
        mFooterItems = findViewById(R.id.footer_items);

        RelativeLayout contentRelativeLayout = (RelativeLayout) findViewById(R.id.plans_items);

        LinearLayout buttonsRelativeLayout = (LinearLayout) findViewById(R.id.plans_buttons);

        mCouponButton = (TextView) findViewById(R.id.coupon_button);

        // Phones stretch the content and button containers to the full width; tablets keep the
        // widths given in the layout.
        if (!isTablet) {
            if (contentRelativeLayout != null) {
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentRelativeLayout.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                contentRelativeLayout.setLayoutParams(params);
            }

            if (buttonsRelativeLayout != null) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) buttonsRelativeLayout.getLayoutParams();
                params.width = FrameLayout.LayoutParams.MATCH_PARENT;
                buttonsRelativeLayout.setLayoutParams(params);
            }
        }
    }

    private void setTypeface() {
        final Typeface exoTwoMedium = BTLiveApplication.Typefaces.get(mContext, "Exo2-Medium.ttf");
        final Typeface exoTwoSemiBold = BTLiveApplication.Typefaces.get(mContext, "Exo2-SemiBold.ttf");

        mTitleTextView.setTypeface(exoTwoSemiBold);
        mSubtitleTextView.setTypeface(exoTwoMedium);

        mPurchaseMonthlyPriceTextView.setTypeface(exoTwoSemiBold);
        mPurchaseMonthlyLabelTextView.setTypeface(exoTwoMedium);
        mPurchaseMonthlyByTextView.setTypeface(exoTwoMedium);

        mPurchaseYearlyPriceTextView.setTypeface(exoTwoSemiBold);
        mPurchaseYearlyLabelTextView.setTypeface(exoTwoMedium);
        mPurchaseYearlyByTextView.setTypeface(exoTwoMedium);

        mTrialDaysMonthlyTextView.setTypeface(exoTwoMedium);
        mTrialDaysYearlyTextView.setTypeface(exoTwoMedium);

        ((TextView) findViewById(R.id.personal_online_monthly_from)).setTypeface(exoTwoMedium);
        ((TextView) findViewById(R.id.personal_online_yearly_from)).setTypeface(exoTwoMedium);
        ((TextView) findViewById(R.id.personal_online_monthly_downto)).setTypeface(exoTwoMedium);
        ((TextView) findViewById(R.id.personal_online_yearly_downto)).setTypeface(exoTwoMedium);

        mTextViewPurchaseMonthlyOldPriceValue.setTypeface(exoTwoMedium);
        // Adds strike-through to the existing paint flags with a bitwise OR, so flags already set
        // on the view are kept.
        mTextViewPurchaseMonthlyOldPriceValue.setPaintFlags(mTextViewPurchaseMonthlyOldPriceValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mTextViewPurchaseYearlyOldPriceValue.setTypeface(exoTwoMedium);
        mTextViewPurchaseYearlyOldPriceValue.setPaintFlags(mTextViewPurchaseMonthlyOldPriceValue.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

        mPartnerNameTextView.setTypeface(exoTwoMedium);

        ((TextView) findViewById(R.id.text_view_personal_remove_coupon)).setTypeface(exoTwoSemiBold);
        mCouponButton.setTypeface(exoTwoMedium);
    }

    private void loadInformation() {
        // The coupon's productId selects which disclosures are fetched; the same call happens with
        // or without a partner.
        mPtoManager.getPtoDisclosures(mCoupon.productId, new OperationListener<List<PtoDisclosure>>() {
            @Override
            public void onProgressUpdate(int progress) {

            }

            @Override
            public void onSuccess(List<PtoDisclosure> result) {
                // Each disclosure's planType string is parsed as an integer, so a non-numeric
                // value throws NumberFormatException; types other than 1 and 2 are ignored, and a
                // later entry of the same type overwrites an earlier one.
                for (PtoDisclosure ptoDisclosure : result) {
                    switch (Integer.parseInt(ptoDisclosure.planType)) {
                        case 1: {
                            mPtoMonthly = ptoDisclosure;
                            break;
                        }
                        case 2: {
                            mPtoYearly = ptoDisclosure;
                            break;
                        }
                    }
                }
                // Prices show only if both plans were found; otherwise the progress view stays and
                // the buttons keep their layout visibility.
                loadPlansInfo();

                // Emulates a user tap so a push that named a plan goes through the same listener,
                // including the PAR-Q check, as a manual click.
                if (mDirectPurchase != null) {
                    if (mDirectPurchase.equals("monthly")) {
                        mPurchaseMonthlyButton.callOnClick();
                    } else if (mDirectPurchase.equals("yearly")) {
                        mPurchaseYearlyButton.callOnClick();
                    }
                }
            }

            @Override
            public void onError(OperationError error) {
                // On failure the screen shows a generic error and closes, unless it is already
                // finishing.
                mPricesProgress.setVisibility(View.INVISIBLE);

                if (!isFinishing()) {
                    Utilities.showToast(R.string.error_generic, PlansActivity.this);
                    finish();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        // Partner branding is applied at the same time as the price request, independently of its
        // result.
        if (mPartner != null) {
            if (mPartner.image != null && !mPartner.image.isEmpty()) {
                // When the logo loads the partner name is hidden; if loading fails, the name text
                // replaces the logo instead.
                PicassoWrapper.load(this, mPartner.image).into(mPartnerLogoImageView, new Callback() {
                    @Override
                    public void onSuccess() {
                        mPartnerNameTextView.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                        mPartnerNameTextView.setText(mPartner.name);
                        mPartnerNameTextView.setVisibility(View.VISIBLE);
                        mPartnerLogoImageView.setVisibility(View.INVISIBLE);
                    }
                });
            } else {
                mPartnerNameTextView.setText(mPartner.name);
                mPartnerNameTextView.setVisibility(View.VISIBLE);
                mPartnerLogoImageView.setVisibility(View.INVISIBLE);
            }

            // Shared by the phone and tablet background loads: on failure it falls back to the
            // bundled premium background. With an empty URL nothing is loaded and the layout's own
            // background stays.
            Callback onLoadBackgroundCallback = new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError() {
                    Picasso.with(PlansActivity.this).load(R.drawable.bg_premium).into(mBackgroundImageView);
                }
            };
            if (!isTablet) {
                if (mPartner.backgroundImage != null && !mPartner.backgroundImage.isEmpty()) {
                    PicassoWrapper.load(this, mPartner.backgroundImage).into(mBackgroundImageView, onLoadBackgroundCallback);
                }
            } else {
                if (mPartner.tabletBackgroundImage != null && !mPartner.tabletBackgroundImage.isEmpty()) {
                    PicassoWrapper.load(this, mPartner.tabletBackgroundImage).into(mBackgroundImageView, onLoadBackgroundCallback);
                }
            }
            // With a partner coupon active, the remove-coupon button replaces the footer items.
            mButtonPersonalRemoveCoupon.setVisibility(View.VISIBLE);
            mFooterItems.setVisibility(View.GONE);
        }
    }

    private void loadListeners() {
        mButtonPersonalRemoveCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mProgressDialog.show();
                // The coupon is invalidated on the server first; only after success are the stored
                // partners and coupon cleared and the screen closed, so on error the local coupon
                // stays applied.
                mProductsManager.invalidateCoupon(mCoupon.id, new OperationListener<Void>() {
                    @Override
                    public void onProgressUpdate(int progress) {

                    }

                    @Override
                    public void onSuccess(Void result) {
                        mProgressDialog.dismiss();
                        BTLiveLog.debug(this.getClass().getName(), "onSuccess invalidateCoupon");
                        Utilities.PartnerUtils.clearPartners(mContext);
                        Utilities.CouponUtils.clearCoupon(mContext);
                        PlansActivity.this.finish();
                    }

                    @Override
                    public void onError(OperationError error) {
                        mProgressDialog.dismiss();
                        Utilities.showToast(getString(R.string.error_generic), mContext);
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
        });

        // One listener is shared by both purchase buttons and by the purchase resumed in
        // onActivityResult.
        mOnOrderGeneratedListener = new OnOrderGeneratedListener() {
            @Override
            public void onReceiptReceived(Receipt receipt) {
                // The progress dialog is shown when the receipt arrives and stays up until
                // onSuccess or onError dismisses it.
                if (!isFinishing()) {
                    mProgressDialog.show();
                }
            }

            @Override
            public void onSuccess(CustomerProduct customerProduct) {
                // The navigation drawer is marked premium even if the activity is finishing; the
                // dialog, analytics and navigation below run only while it is still alive.
                if (mNavigationDrawerFragment != null) {
                    mNavigationDrawerFragment.updateUserPremium(true);
                }

                if (!isFinishing()) {
                    mProgressDialog.dismiss();

                    BTUser user = Utilities.BTUserUtils.getStoredUserInfo(mContext);
                    MixPanelUtilities.updateMixPanelProfilePremium(mMixPanelApi, user);
                    MixPanelUtilities.logPersonalPurchase(mMixPanelApi, user, false, customerProduct);
                    LocalyticsHelper.sendSubscriptionPurchasedEvent(customerProduct, mCurrentSelectedPtoDisclosure, mCoupon, mPartner);
                }

                if (!isFinishing()) {
                    // continueFlow runs before setResult and finish, so the next step is launched
                    // before this screen closes with RESULT_OK.
                    mFlowManager.continueFlow(PlansActivity.this, PARQ_ACTIVITY_PURCHASE_REQUEST_CODE, customerProduct);
                    PlansActivity.this.setResult(RESULT_OK);
                    PlansActivity.this.finish();
                }
            }

            @Override
            public void onError() {
                if (!isFinishing()) {
                    mProgressDialog.dismiss();
                    Utilities.showToast(R.string.error_generic, mContext);
                }
            }
        };

        mPurchaseMonthlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.GAUtils.sendAnalyticsDataEvent(PlansActivity.this, "personal trainer online advertising info", "purchase intention month", "advertising info");

                // The plan is stored before the PAR-Q check so that, when checkParq sends the user
                // to ParqActivity, onActivityResult can start the purchase with this same plan.
                mCurrentSelectedPtoDisclosure = mPtoMonthly;
                if (checkParq()) {
                    startPurchaseFlow(mPtoMonthly, false, false, mOnOrderGeneratedListener);
                }
            }
        });

        mPurchaseYearlyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utilities.GAUtils.sendAnalyticsDataEvent(PlansActivity.this, "personal trainer online advertising info", "purchase intention year", "advertising info");

                mCurrentSelectedPtoDisclosure = mPtoYearly;
                if (checkParq()) {
                    startPurchaseFlow(mPtoYearly, false, false, mOnOrderGeneratedListener);
                }
            }
        });

        mCouponButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new coupon dialog is built on each tap; Skip only dismisses it, and Set hands
                // the typed text and the dialog to validateCoupon, which closes it on success.
                final Dialog cupomDialog = new Dialog(PlansActivity.this, R.style.BTLiveCustomAlertDialog);
                cupomDialog.setCanceledOnTouchOutside(false);
                cupomDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                cupomDialog.setContentView(R.layout.dialog_cupom);

                final EditText editTextCoupon = (EditText) cupomDialog.findViewById(R.id.discountCouponValue);

                Button skipButton = (Button) cupomDialog.findViewById(R.id.skipButton);
                skipButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cupomDialog.dismiss();
                    }
                });
                Button couponButton = (Button) cupomDialog.findViewById(R.id.setButton);
                couponButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        validateCoupon(cupomDialog, editTextCoupon.getText().toString());
                    }
                });

                if (!isFinishing()) {
                    cupomDialog.show();
                }
            }
        });
    }

    /**
     * Returns true when purchasing may proceed now; when the questionnaire still needs an answer
     * it launches ParqActivity with the personal-trainer flag and returns false, leaving the
     * purchase to onActivityResult.
     */
    private boolean checkParq() {
        boolean needParq = Utilities.ParqUtils.needAnswerParq(this);
        if (needParq) {
            Intent parqIntent = new Intent(this, ParqActivity.class);
            parqIntent.putExtra("personal_trainer_flow", true);
            startActivityForResult(parqIntent, PARQ_ACTIVITY_PURCHASE_REQUEST_CODE);
            return false;
        }
        return true;
    }

    private void validateCoupon(final Dialog cupomDialog, final String coupon) {
        // An empty or null code only shows a "coupon required" toast without calling the server; a
        // null dialog is allowed, as used by handlePush.
        if (coupon != null && !coupon.isEmpty()) {
            mProgressDialog.show();
            mProductsManager.validateCoupon(coupon, new OperationListener<List<CustomerProduct>>() {
                @Override
                public void onProgressUpdate(int progress) {

                }

                @Override
                public void onSuccess(List<CustomerProduct> result) {
                    if (cupomDialog != null) {
                        cupomDialog.dismiss();
                    }
                    mProgressDialog.dismiss();
                    BTLiveLog.debug(this.getClass().getName(), "onSuccess validateCoupon");
                    // Recreating the activity reruns onCreate, which reads the newly stored coupon
                    // and partner and reloads prices for the coupon's product.
                    PlansActivity.this.recreate();
                }

                @Override
                public void onError(OperationError error) {
                    mProgressDialog.dismiss();
                    // 412: the coupon has expired
                    if (error.getError() == 412) {
                        Utilities.showToast(getResources().getString(R.string.discount_coupon_expired), PlansActivity.this);
                    } else {
                        Utilities.showToast(getResources().getString(R.string.discount_coupon_service_error), PlansActivity.this);
                    }
                }

                @Override
                public void onCancel() {
                    // On cancel both dialogs close without any message to the user.
                    if (cupomDialog != null) {
                        cupomDialog.dismiss();
                    }
                    mProgressDialog.dismiss();
                }
            });
        } else {
            Utilities.showToast(getResources().getString(R.string.discount_coupon_required), PlansActivity.this);
        }
    }

    private void handlePush() {
        // Three cases: "monthly" or "yearly" pre-selects a plan for the automatic click in
        // loadInformation, and any other value is treated as a coupon code, which is validated
        // only when no partner coupon is already applied.
        String parameter = LocalyticsHelper.handlePushIntent(getIntent());
        if (parameter != null) {
            if (parameter.equals("monthly")) {
                mDirectPurchase = "monthly";
            } else if (parameter.equals("yearly")) {
                mDirectPurchase = "yearly";
            } else if (mPartner == null) {
                validateCoupon(null, parameter); // the parameter has CUPOM code
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the PAR-Q request is handled here; any other request code, including the purchase
        // flow's own, goes to PurchaseActivity.
        if (requestCode == PARQ_ACTIVITY_PURCHASE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                startPurchaseFlow(mCurrentSelectedPtoDisclosure, false, false, mOnOrderGeneratedListener);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void loadPlansInfo() {
        // Both plans must be present because the price, trial text and button display use them
        // together; an isFinishing check avoids touching views after an error has closed the
        // screen.
        if (!isFinishing() && mPtoYearly != null && mPtoMonthly != null) {

            mPurchaseMonthlyPriceTextView.setText(mPtoMonthly.price);
            mPurchaseYearlyPriceTextView.setText(mPtoYearly.price);

            // The trial-day count is the format argument of the plans_days_trial_period string
            // resource.
            mTrialDaysMonthlyTextView.setText(getResources().getString(R.string.plans_days_trial_period, mPtoMonthly.daysOfTrial));
            mTrialDaysYearlyTextView.setText(getResources().getString(R.string.plans_days_trial_period, mPtoYearly.daysOfTrial));

            showPricesButtons();
        }
    }

    private void showPricesButtons() {
        mPricesProgress.setVisibility(View.GONE);
        mPurchaseMonthlyButton.setVisibility(View.VISIBLE);
        mPurchaseYearlyButton.setVisibility(View.VISIBLE);

        // Only a partner with a positive id gets custom colours and original prices; the dark
        // colour goes to the yearly button and the light one to the monthly button.
        if (mPartner != null && mPartner.partnerId > 0) {
            if (!TextUtils.isEmpty(mPartner.darkColor)) {
                setButtonColors(mPurchaseYearlyButton, mPartner.darkColor);
            }

            if (!TextUtils.isEmpty(mPartner.lightColor)) {
                setButtonColors(mPurchaseMonthlyButton, mPartner.lightColor);
            }

            findViewById(R.id.personal_online_monthly_old_price).setVisibility(View.VISIBLE);
            findViewById(R.id.personal_online_yearly_old_price).setVisibility(View.VISIBLE);

            // The symbol comes from the device's default locale, not from the plan, then is joined
            // to the original price text; for example "$" and "59.90" give "$59.90".
            Currency currency = Currency.getInstance(Locale.getDefault());

            mTextViewPurchaseMonthlyOldPriceValue.setText(String.format(currency.getSymbol() + mPtoMonthly.originalPrice));
            mTextViewPurchaseYearlyOldPriceValue.setText(String.format(currency.getSymbol() + mPtoYearly.originalPrice));
        }
    }

    /**
     * The colour string is given without a leading hash, e.g. "1A2B3C" becomes "#1A2B3C";
     * Color.parseColor throws IllegalArgumentException if the result is not a valid colour.
     */
    private void setButtonColors(View button, String color) {
        GradientDrawable normalDrawable = new GradientDrawable();
        normalDrawable.setColor(Color.parseColor("#" + color));
        normalDrawable.setShape(GradientDrawable.RECTANGLE);
        normalDrawable.setCornerRadius(Utilities.convertDpToPixels(3.0F, this));

        StateListDrawable states = new StateListDrawable();
        // The same drawable serves the pressed, focused and default states, so the button keeps
        // one colour whatever its state; the empty state set must be added last, as it matches any
        // state.
        states.addState(new int[]{android.R.attr.state_pressed}, normalDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, normalDrawable);
        states.addState(new int[]{}, normalDrawable);
        button.setBackground(states);
    }

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Positions are measured on the first offset callback, after layout, because the title's Y
        // is not known during onCreate; while the start position is still 0 the title is not
        // moved.
        maybeInitProperties();
        if (mStartYPosition == 0) {
            return;
        }
        int maxScroll = appBarLayout.getTotalScrollRange();

        // The fraction of the app bar collapsed, from 0 fully expanded to 1 fully collapsed.
        float percentage = (float) Math.abs(verticalOffset) / maxScroll;

        // The title moves linearly between the two positions; for example with start 400, final
        // 80, offset -150 and total range 300 the fraction is 0.5 and the title Y becomes 400 +
        // (80 - 400) * 0.5 = 240.
        mTitleTextView.setY(mStartYPosition + (mFinalYPosition - mStartYPosition) * percentage);
    }

    private void maybeInitProperties() {
        if (mStartYPosition == 0) {
            mStartYPosition = (int) mTitleTextView.getY();
        }
        if (mFinalYPosition == 0) {
            // From Lollipop on, setTransparentStatusBar lets the content draw under the status
            // bar, so its height is added; for example a 24 px status bar and a 56 px margin give
            // a final Y of 80.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mFinalYPosition = Utilities.getStatusBarHeight(mContext) + (int) getResources().getDimension(R.dimen.title_final_margin_top);
            } else {
                mFinalYPosition = (int) getResources().getDimension(R.dimen.title_final_margin_top);
            }

        }
    }

    @Override
    protected void setTransparentStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, the layout extends under the status bar; the image container below
            // is shifted up by the status bar height so the image starts at the very top of the
            // screen.
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.images_relative_layout);
            if (relativeLayout != null) {
                // The parent of the image container differs between the tablet and phone layouts,
                // so the matching LayoutParams type must be used for the cast to succeed.
                if (isTablet) {
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) relativeLayout.getLayoutParams();
                    layoutParams.setMargins(0, -1 * Utilities.getStatusBarHeight(mContext), 0, 0);
                    relativeLayout.setLayoutParams(layoutParams);
                } else {
                    CollapsingToolbarLayout.LayoutParams layoutParams = (CollapsingToolbarLayout.LayoutParams) relativeLayout.getLayoutParams();
                    layoutParams.setMargins(0, -1 * Utilities.getStatusBarHeight(mContext), 0, 0);
                    relativeLayout.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and the quit event is recorded afterwards.
        super.onBackPressed();
        Map<String, Object> eventValue = new HashMap<String, Object>();
        AppsFlyerLib.getInstance().trackEvent(this, "quitted_plans_screen", eventValue);
    }
}
