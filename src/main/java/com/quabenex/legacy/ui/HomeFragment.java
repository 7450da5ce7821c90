/*
 * Drives the home screen. Four bound card slots get roles by language, banners load from local
 * storage and then from the server, and card or highlight taps route to group classes, training,
 * live classes, challenges, plans, links or videos. onCreateView builds the screen in a fixed
 * order. onStart and onResume rebind card content, refresh the notification badge, reload banners
 * and bind ProviderService, while onPause and onDestroyView undo the binding, receivers and Rx
 * subscriptions. Group classes open through openGroupClass, which fills a category cache once and
 * then picks between the class list, the plans page and a credit check. The fragment also serves
 * as the watch's home command listener and passes the user's profile id to the marketing SDK.
 */
package com.quabenex.legacy.ui;

import com.quabenex.R;

import app.account.ui.NavigationDrawerFragment;

import app.ui.BlockingProgressDialog;
import app.ui.LoadingDialog;
import app.ui.PickerAlertDialog;

import app.challenge.usecase.FetchProfile;
import app.challenge.usecase.FetchChallengeList;

import cache.CacheManager;
import profile.GenderProvider;
import cache.SessionHelper;

import indicator.IndicatorCallbacks;

import app.flow.TrainingCompletionUseCase;
import app.flow.DisposeTask;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.GearUtils;
import com.quabenex.legacy.gear.service.ProviderService;
import com.quabenex.legacy.gear.service.facade.OnHomeCommandListener;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.gear.service.message.IMessageService;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;
import com.quabenex.legacy.infrastructure.LocaleHelper;
import com.quabenex.presentation.common.base.BaseFragment;
import com.quabenex.presentation.common.ui.HomeCardView;
import com.rd.PageIndicatorView;
import com.salesforce.marketingcloud.MCLogListener;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import app.ui.adapters.ActionCardAdapter;

import banner.BannerAdapter;

import event.EventSource;

import profile.ProfileSource;

import home.HomeDataSource;

import highlight.HighlightClickListener;

import reactive.ActionBuilder;

import io.reactivex.disposables.Disposable;

import app.navigation.ActivityNavigator;

import app.model2.Activity2;
import app.model2.AuthRequest;
import app.model2.Highlight;
import app.model2.ListItem;

import app.presenter.ClearDataPresenter;
import app.presenter.CardAsyncService;
import app.presenter.LocalDataPresenter;
import app.presenter.NavigationPresenter;
import app.presenter.OptionAsyncService;
import app.presenter.RefreshPresenter;
import app.presenter.ScheduleListPresenter;

import app.log.AppCache;
import app.log.ErrorResponse;
import app.log.LoadCallback;
import app.log.Logger;
import app.log.PicassoHelper;

import app.legacy.util.DeepLinkHandler;

import app.receiver.ReceiverRegistrar;

import kotlin.Unit;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends BaseFragment implements ActionCardAdapter.ItemActionListener, HighlightClickListener, OnHomeCommandListener {

    /**
     * Role references filled by setupCards, each pointing at one of the four bound slots below.
     * They stay null until onCreateView has run, so the bind methods and bindEvents must not be
     * called earlier.
     */
    HomeCardView ptCard;
    HomeCardView challengeCard;
    HomeCardView liveCard;
    HomeCardView trainingCard;


    /**
     * Physical card slots in layout order; setupCards decides which role each slot shows.
     */
    @BindView(R.id.first_card)
    HomeCardView firstCard;
    @BindView(R.id.second_card)
    HomeCardView secondCard;
    @BindView(R.id.third_card)
    HomeCardView thirdCard;
    @BindView(R.id.fourth_card)
    HomeCardView fourthCard;


    @BindView(R.id.logo_image)
    ImageView mLogoImageView;
    private Disposable resumeSubscription;
    private Disposable badgeSubscription;
    private DeepLinkHandler deepLinkHandler;
    /**
     * Starting page index for the banner pager, applied in showBanners before the fresh adapter is
     * set.
     */
    protected final int defaultPage = 2;

    LoopingViewPager bannerPager;
    PageIndicatorView bannerIndicator;
    BannerAdapter bannerAdapter;

    protected View headerView;
    protected ImageView partnerLogoView;
    protected RelativeLayout partnerLayout;
    protected ToolbarActivity activity;
    protected Context context;
    protected Toolbar toolbar;
    protected ActionBar actionBar;
    protected Resources resources;
    protected View rootView;
    protected NavigationDrawerFragment gearFragment;
    protected RelativeLayout badgeContainer;
    protected com.quabenex.legacy.entity.Partner partner;
    protected AuthRequest userSettings;
    protected BroadcastReceiver notificationReceiver;
    protected TextView badgeText;
    protected ClearDataPresenter appStartTracker;
    protected RefreshPresenter settingsStore;
    protected ScheduleListPresenter freeClassRepository;
    /**
     * Filled on first use by openGroupClass, and entries are cast to Activity2 when read. Nothing
     * in this class clears it, so after the first successful load every later selection reuses the
     * same list.
     */
    protected final ArrayList classCategories = new ArrayList<>();
    /**
     * Non-null only while ProviderService is bound; set and cleared by serviceConnection below.
     */
    protected IMessageService messageService;
    protected Disposable pendingSubscription;
    protected NavigationPresenter presenter;
    protected CardAsyncService dataLoader;
    ImageView menuAvatarView;
    protected OptionAsyncService bannerRepository;
    protected LocalDataPresenter creditChecker;

    /**
     * These sources and use cases have no assignment in this class. They are read from
     * onCreateView onward, after the injection call that ends onAttach.
     */
    DisposeTask trackingHelper;
    SessionHelper sessionHelper;
    TrainingCompletionUseCase dataSource;
    EventSource eventSource;
    FetchProfile challengeSource;
    FetchChallengeList cacheHelper;
    CacheManager cacheManager;
    IndicatorCallbacks indicatorCallbacks;
    GenderProvider diskCache;
    ProfileSource profileSource;
    HomeDataSource homeDataSource;
    Disposable profileSubscription;
    Disposable liveSubscription;
    Disposable freeClassSubscription;
    Disposable sessionSubscription;
    Disposable creditSubscription;
    Disposable trainingSubscription;
    Disposable challengeSubscription;
    Disposable profileIdSubscription;

    /**
     * GEAR: Listens to connect/disconnect events from the service
     */
    protected final ServiceConnection serviceConnection = new ServiceConnection() {

        // The binder is cast to ProviderService.LocalBinder, so this connection only works with
        // that local service; messageService stays usable until onServiceDisconnected clears it.
        public void onServiceConnected(ComponentName className, IBinder service) {
            messageService = ((ProviderService.LocalBinder) service).getService();
        }

        public void onServiceDisconnected(ComponentName className) {
            messageService = null;
        }
    };

    /**
     * Resets the slot holding the pt role to its fixed image, title and icon, with the spinner
     * hidden. Called on each onResume, after setupCards has assigned ptCard.
     */
    private void bindPtCard(){
        ptCard.setBackgroundImage(R.drawable.card_pt);
        ptCard.setTitle(getString(R.string.personal_trainer_home_highlight));
        ptCard.setIcon(R.drawable.ic_highlight_pt);
        ptCard.setLoadingVisibility( false);
    }

    /**
     * Fixed look for the challenge role, applied through refreshChallengeCard on resume; its click
     * handler in bindEvents opens the tabbed free-class list.
     */
    private void bindChallengeCard(){
        challengeCard.setBackgroundImage(R.drawable.card_extra_class);
        challengeCard.setTitle(getString(R.string.free_class_home_highlight));
        challengeCard.setIcon(R.drawable.ic_highlight_free_classes);
        challengeCard.setLoadingVisibility( false);
    }

    /**
     * Only called for pt language codes in setupCards. It makes the live slot visible because the
     * other branch leaves that slot INVISIBLE.
     */
    private void bindLiveCard(){
        liveCard.setVisibility(View.VISIBLE);
        liveCard.setBackgroundImage(R.drawable.card_live_class);
        liveCard.setTitle(getString(R.string.download_app_home));
        liveCard.setIcon(R.drawable.ic_highlight_live_class);
        liveCard.setLoadingVisibility( false);
    }

    /**
     * Runs only when stored user data has a non-empty providerKey. The loader's success value is
     * taken as an image URL and drawn round, with a radius from image_margin_auto_2, into
     * menuAvatarView. The default drawable serves as placeholder and on error.
     */
    private void loadAvatar() {
        if (userSettings != null && !TextUtils.isEmpty(userSettings.providerKey)) {
            // Error, cancel and progress are ignored, so a failed load leaves the menu avatar as
            // the layout shows it.
            dataLoader.loadAll(new LoadCallback() {
                public void showAvatar(String url) {
                    PicassoHelper.fromUrl(url)
                            .transform(new AppUtils.RoundedBitmapTransform((int) resources.getDimension(R.dimen.image_margin_auto_2), 0))
                            .fit().placeholder(R.drawable.ic_auth_btfitdefault).error(R.drawable.ic_auth_btfitdefault).into(menuAvatarView);
                }

                public void onSuccess(Object data) {
                    showAvatar((String) data);
                }

                public void onError(ErrorResponse error) {
                }

                public void onCancel() {
                }

                public void onProgress(int v) {
                }
            });
        }
    }

    /**
     * Runs the home data use case only for its side effects: ignoreElement drops the emitted
     * value, and the handle is kept so onDestroyView can dispose it.
     */
    private void loadHomeData() {

        sessionSubscription = homeDataSource.execute(null)
                .ignoreElement()
                .subscribe();


    }


    /**
     * Each NEW_NOTIFICATION broadcast refreshes the badge count. Registration is skipped when the
     * fragment is detached, and the receiver is removed in onDestroyView.
     */
    private void registerNotificationReceiver() {
        notificationReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateNotificationBadge();
            }
        };

        if (getActivity() != null)
            ReceiverRegistrar.register(getActivity(), notificationReceiver, new IntentFilter("NEW_NOTIFICATION"));
    }

    private void unregisterNotificationReceiver() {
        if (getActivity() != null && notificationReceiver != null)
            getActivity().unregisterReceiver(notificationReceiver);
    }

    /**
     * Opens the class list for one category, loading the categories first when the cache is empty.
     * The load callback fills classCategories and calls this method again, which then takes the
     * non-empty branch. A load error or cancel falls back to the tabbed free-class list. A
     * negative activityId with a filled cache opens nothing.
     */
    protected void openGroupClass(int activityId) {
        if (this.classCategories.isEmpty()) {
            showLoading();
            this.freeClassRepository.loadDated(new LoadCallback() {

                public void onGroupClassesLoaded(List categories) {
                    HomeFragment.this.classCategories.addAll(categories);
                    HomeFragment.this.openGroupClass(activityId);
                }

                public void onSuccess(Object data) {
                    onGroupClassesLoaded((List) data);
                }

                public void onError(ErrorResponse error) {
                    HomeFragment.this.presenter.openTabbedFreeClass();
                }

                public void onCancel() {
                    HomeFragment.this.presenter.openTabbedFreeClass();
                }

                public void onProgress(int v) {
                }
            }, false);
        } else if (activityId >= 0) {
            // Starts from the first category as fallback, so an id with no match opens category 0.
            // If several entries match, the last one wins because the loop never breaks. Example:
            // ids [4, 7, 7] with activityId 7 picks index 2, and activityId 9 picks index 0.
            Activity2 selectedCategory = (Activity2) this.classCategories.get(0);
            for (int i = 0; i < this.classCategories.size(); i++) {
                if (((Activity2) this.classCategories.get(i)).getActivityId() == activityId) {
                    selectedCategory = (Activity2) this.classCategories.get(i);
                }
            }
            // Credit handling applies only to premium categories. With stored settings,
            // openCreditsPage is the negation of the parsed street flag: "true" opens the list
            // directly, while "false", other text or null (parseBoolean gives false) sends the
            // item to the credit path. Without settings it stays false.
            boolean openCreditsPage = false;
            if (selectedCategory.isPremium()) {
                if (this.userSettings != null) {
                    openCreditsPage = (Boolean.parseBoolean(this.userSettings.street) ^ true);
                } else {
                    openCreditsPage = false;
                }
            }
            onItemAction(selectedCategory, openCreditsPage);
        }
        hideLoading();
    }

    /**
     * Subscribes to clicks of the four role cards, so setupCards must have run first. Every click
     * subscription goes to addSubscription; challengeSubscription and profileIdSubscription are
     * also kept in fields for onDestroyView.
     */
    protected void bindEvents() {
        Disposable resumeSub = trainingCard.clicks()
                .doOnNext(unit -> {
                    // The null test covers clicks that arrive while the host reference is missing;
                    // the host activity decides where training navigation goes.
                    if (activity != null)
                        activity.checkTrainingAndNavigate(false, "home");
                }).subscribe();
        addSubscription(resumeSub);

        Disposable challengeSub = challengeCard.clicks()
                .doOnNext(unit -> {
                    presenter.openTabbedFreeClass();
                }).subscribe();
        addSubscription(challengeSub);

        Disposable liveSub = liveCard.clicks()
                .doOnNext(unit -> {
                    presenter.openLiveClassList();
                }).subscribe();
        addSubscription(liveSub);

        // The pt-role card opens challenges. challengeSource emits a Boolean: true opens the
        // challenge list, false opens the greetings screen with the CHALLENGE tag. Each click
        // replaces challengeSubscription with the new chain.
        Disposable pt = ptCard.clicks()
                .doOnNext(unit -> {
                    challengeSubscription = challengeSource.execute(null).flatMapCompletable(isFirst -> ActionBuilder.fromAction(() -> {
                        if ((Boolean) isFirst) {
                            ActivityNavigator.openChallenges(getContext());
                        } else {
                            ActivityNavigator.openGreetings(getContext(), "CHALLENGE");
                        }
                    })).subscribe();
                }).subscribe();
        addSubscription(pt);

        // Runs once per onCreateView. The id from profileSource becomes the SDK identity's profile
        // id, attributes built from the context are attached, and the resulting module identities
        // are logged.
        profileIdSubscription = profileSource
                .execute(null)
                .doOnSuccess(profileId -> {
                    SFMCSdk.requestSdk(sfmcSdk -> {
                        sfmcSdk.getIdentity().setProfileId(profileId);
                        sfmcSdk.getIdentity().setProfileAttributes(AppUtils.UserProperties.buildUserProperties(context));
                        Log.i("SFMCApp", sfmcSdk.getIdentity().getModuleIdentities().toString());
                    });
                })
                .subscribe();
        addSubscription(profileIdSubscription);

        // Credit status is checked after the click wiring, and its success feeds the deep link
        // handler.
        loadCreditStatus();
    }

    /**
     * Points the pager at the current adapter, shows it and jumps to defaultPage. It then swaps in
     * a new BannerAdapter built from banners with this fragment passed in, and sizes the indicator
     * from the pager's indicator count. The logo hidden in initViews becomes visible once banners
     * arrive.
     */
    protected void showBanners(List banners) {
        bannerPager.setAdapter(bannerAdapter);
        bannerPager.setVisibility(View.VISIBLE);
        bannerIndicator = rootView.findViewById(R.id.pageIndicatorView);
        bannerPager.setCurrentItem(defaultPage);
        bannerAdapter = new BannerAdapter(context, banners, this, true);
        bannerPager.setAdapter(bannerAdapter);
        bannerIndicator.setCount(bannerPager.getIndicatorCount());
        // A progress above zero means a swipe is in flight, so the indicator animates toward
        // selectingPosition; zero snaps the selection. Unit.INSTANCE is returned because the
        // callback is a Kotlin function type.
        bannerPager.setOnIndicatorProgress((selectingPosition, progress) -> {
            if (progress > 0) {
                bannerIndicator.setProgress(selectingPosition, progress);
            } else {
                bannerIndicator.setSelection(selectingPosition);
            }
            return Unit.INSTANCE;
        });
        mLogoImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Both banner callbacks in loadBanners go through this method, so local and server banners are
     * shown the same way.
     */
    protected void onBannersLoaded(List banners) {
        showBanners(banners);
    }

    /**
     * Shows banners from local storage first. Only when the stored street flag parses as true does
     * it request them from the server, and that result replaces the local set through the same
     * onBannersLoaded path. Either failure shows the default-data toast; cancel and progress are
     * ignored.
     */
    protected void loadBanners() {

        LoadCallback getBannersFromServerListener = new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.debug(getClass().getName(), "onSuccess getBannersFromServer");
                onBannersLoaded((List) result);
            }

            @Override
            public void onProgress(int value) {
            }

            @Override
            public void onError(ErrorResponse error) {
                AppUtils.showToast(getString(R.string.alert_default_data), context);
            }

            @Override
            public void onCancel() {
            }
        };

        LoadCallback getBannersFromLocalStorageListener = new LoadCallback() {
            @Override
            public void onSuccess(Object result) {
                Logger.debug(getClass().getName(), "onSuccess getBannersFromLocalStorage");
                onBannersLoaded((List) result);

                // Settings are read fresh here rather than from userSettings. Null settings, or a
                // flag other than "true" (case-insensitive), stop after the local banners.
                AuthRequest settings = AppUtils.UserDataStore.loadUserData(context);
                if (settings != null && Boolean.parseBoolean(settings.street)) {
                    bannerRepository.loadOptions(getBannersFromServerListener);
                }
            }

            @Override
            public void onProgress(int value) {
            }

            @Override
            public void onError(ErrorResponse error) {
                AppUtils.showToast(getString(R.string.alert_default_data), context);
            }

            @Override
            public void onCancel() {
            }
        };

        bannerRepository.loadVisibleOptions(getBannersFromLocalStorageListener);
    }

    /**
     * Each call builds new dialogs as field initializers, tied to the host activity and context at
     * that moment, so the callback must be created while attached. A progress status of 200 swaps
     * the loading dialog for the blocking progress dialog unless the activity is finishing.
     * Success, error and cancel dismiss both dialogs.
     */
    protected LoadCallback createCreditCheckCallback() {
        return new LoadCallback() {

            private final BlockingProgressDialog progressDialog = new BlockingProgressDialog(HomeFragment.this.activity);
            private final LoadingDialog loadingDialog = new LoadingDialog(HomeFragment.this.getContext());
            public void onError(ErrorResponse error) {
                // Dialogs are only touched while the fragment is added. The alert appears only
                // when the stored partner has showErrorTimFitness set.
                if (HomeFragment.this.isAdded()) {
                    Logger.error("FreeClassDetailFragment: Error checking partner status. Err=" + error.getCode());
                    this.loadingDialog.dismiss();
                    this.progressDialog.dismiss();
                    Partner partner = AppUtils.PartnerStorage.loadPartner(HomeFragment.this.getContext());
                    if (partner != null && partner.showErrorTimFitness)
                        new PickerAlertDialog.Builder(HomeFragment.this.activity, R.style.AlertDialog_Purchase)
                                .setTitle(R.string.alert_data_error_title)
                                .setMessage(R.string.alert_data_error_message)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                                .show();
                }
            }

            public void onProgress(int status) {
                if (status == 200 && !HomeFragment.this.activity.isFinishing()) {
                    this.loadingDialog.dismiss();
                    this.progressDialog.show();
                }
            }

            // The item list is not read. This step only dismisses the dialogs and, when the
            // partner's needShowDialogOutOfCredit flag is set, shows the out-of-credits alert.
            public void handleCreditCheck(List items) {
                if (HomeFragment.this.isAdded()) {
                    this.loadingDialog.dismiss();
                    this.progressDialog.dismiss();
                    Partner partner = AppUtils.PartnerStorage.loadPartner(HomeFragment.this.getContext());
                    if (partner != null && partner.needShowDialogOutOfCredit)
                        new PickerAlertDialog.Builder(HomeFragment.this.getContext(), R.style.AlertDialog_Purchase)
                                .setTitle(R.string.alert_data_available_credits_title)
                                .setMessage(R.string.alert_data_available_credits_message)
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setCancelable(false)
                                .setPositiveButton(R.string.dialog_ok, (dialog, which) -> dialog.dismiss())
                                .show();
                }
            }

            public void onSuccess(Object data) {
                handleCreditCheck((List) data);
            }

            // Cancel dismisses both dialogs without checking isAdded.
            public void onCancel() {
                this.loadingDialog.dismiss();
                this.progressDialog.dismiss();
            }
        };
    }

    /**
     * There are three outcomes. An item that needs a credit check, for a partner with
     * needShowDialogOutOfCredit, runs the credit check instead of opening anything. Any other
     * credit-checked item saves the list intent with the presenter and opens plans. Everything
     * else starts FreeClassListActivity directly. Example: checkByCredit true with a null partner
     * gives valid false, so the plans route is taken.
     */
    @Override
    public void onItemAction(ListItem item, boolean checkByCredit) {
        Partner partner = AppUtils.PartnerStorage.loadPartner(this.context);
        boolean valid = partner != null && partner.needShowDialogOutOfCredit;
        if (checkByCredit && valid) {
            this.creditChecker.loadList(createCreditCheckCallback());
        } else {
            // The item must be an Activity2 because it is cast when it is put into the intent.
            Intent intent = new Intent(getActivity(), FreeClassListActivity.class);
            intent.putExtra("class_category_information", (Activity2) item);
            intent.putExtra("referrer", "home");
            if (checkByCredit) {
                this.presenter.saveOriginalIntent(intent);
                this.presenter.openPlans();
            } else {
                startActivity(intent);
            }
        }
    }

    /**
     * Installs a new listener on every onResume; the mobile service then routes watch selections
     * to openGroupClass on the UI thread.
     */
    protected void registerGroupClassListener() {
        ServiceFactory.getInstance().getMobileService().setOnGroupClassesCommandListener(new GroupClassSelectionListener(this));
    }

    /** The watch asks for the group classes: they open as the group-class card opens them. */
    @Override
    public void onRequestGroupClasses() {
        if (getActivity() != null) getActivity().runOnUiThread(() -> presenter.openTabbedFreeClass());
    }

    /** The watch asks for the personal training: it opens as the training card opens it. */
    @Override
    public void onRequestPersonalTraining() {
        if (activity != null) activity.runOnUiThread(() -> activity.checkTrainingAndNavigate(false, "home"));
    }

    /**
     * Loads the partner and user data from storage before setupCards reads partner. It also marks
     * the user as logged in, both in the helper and on the gear service.
     */
    protected void initUserState() {
        this.partner = AppUtils.PartnerStorage.loadPartner(this.context);
        this.userSettings = AppUtils.UserDataStore.loadUserData(this.context);
        QuabeNexHelper.setIsUserLoggedIn(true);
        ServiceFactory.getInstance().getGearService().setIsUserLoggedIn(true);
    }

    /**
     * Hides the logo until showBanners shows it and finds the partner views that setupCards
     * styles. freeClassRepository is rebuilt here with the activity, replacing the one created in
     * onAttach.
     */
    protected void initViews() {
        this.mLogoImageView.setVisibility(View.GONE);
        registerNotificationReceiver();
        this.freeClassRepository = new ScheduleListPresenter(getActivity());
        this.headerView = this.rootView.findViewById(R.id.light_status_bar_header);
        this.partnerLogoView = this.rootView.findViewById(R.id.partner_image);
        this.partnerLayout = this.rootView.findViewById(R.id.partner_image_layout);
        bannerPager = rootView.findViewById(R.id.banner_view_pager);
    }

    /**
     * A language code starting with pt, in any case, puts the live role in the first slot and
     * shows it. Any other code puts the live role in the fourth slot as INVISIBLE, which keeps its
     * space in the layout. Example: "pt" gives the slots live, pt, challenge, training; "en" gives
     * pt, challenge, training, live.
     */
    protected void setupCards() {

        String language = LocaleHelper.getLanguageCode(this.activity);

        if (language.toLowerCase().startsWith("pt")){
            this.liveCard = this.firstCard;
            this.ptCard = this.secondCard;
            this.challengeCard = this.thirdCard;
            this.trainingCard = this.fourthCard;

            bindLiveCard();
        } else {
            this.ptCard = this.firstCard;
            this.challengeCard = this.secondCard;
            this.trainingCard = this.thirdCard;
            this.liveCard = this.fourthCard;

            this.liveCard.setVisibility(View.INVISIBLE);
        }

        // With no partner, or with isCustomLayout false, the partner strip is hidden and no logo
        // is loaded.
        if (this.partner == null || !this.partner.isCustomLayout) {
            this.partnerLayout.setVisibility(View.GONE);
            this.partnerLogoView.setVisibility(View.GONE);
            return;
        }

        PicassoHelper.fromUrl(this.partner.image)
                .placeholder(R.drawable.partner_logo_placeholder)
                .fit()
                .centerCrop()
                .into((ImageView) this.partnerLogoView);
        String darkColor = this.partner.darkColor;
        // darkColor is stored without the leading #, which is added here; null or empty falls back
        // to the eggplant color. Example: "4B2A6E" parses as #4B2A6E, while text that
        // Color.parseColor cannot read makes it throw IllegalArgumentException.
        int backgroundColor = darkColor == null || darkColor.isEmpty() ? ContextCompat.getColor(this.context, R.color.eggplant) : Color.parseColor("#" + this.partner.darkColor);
        this.partnerLayout.setBackgroundColor(backgroundColor);
        this.partnerLayout.setVisibility(View.VISIBLE);
        this.partnerLogoView.setVisibility(View.VISIBLE);
    }

    protected void openProfile() {
        this.presenter.openDashboard("home");
    }

    /**
     * Unbinds and stops ProviderService and flags the stop in AppCache. Any failure, such as
     * unbinding a connection that is not bound, is only logged, so the exit steps still run. An
     * open drawer is then closed instead of finishing the activity. gearFragment is set in
     * showGearFragment.
     */
    protected void stopGearAndExit() {
        try {
            getActivity().unbindService(this.serviceConnection);
            Intent gearService = new Intent(this.context, ProviderService.class);
            getActivity().stopService(gearService);
            AppCache.getInstance().gearServiceStopped = true;
        } catch (Exception exc) {
            Logger.debug("GEAR - Home", "onBackPressed exception");
        }
        if (this.gearFragment.isDrawerOpen())
            this.gearFragment.closeDrawerIfOpen();
        else
            getActivity().finish();
    }

    /**
     * Returns early until onCreateOptionsMenu has found the badge views, so the call in onResume
     * does nothing before the menu exists. A count above 0 shows the badge, and counts above 99
     * read "99+": 0 hides it, 5 shows "5", 150 shows "99+". An error hides the badge.
     */
    protected void updateNotificationBadge() {
        if (badgeContainer == null || badgeText == null)
            return;

        badgeSubscription = eventSource
                .execute(null)
                .doOnError(error -> badgeContainer.setVisibility(View.GONE))
                .subscribe(count -> {
                    badgeContainer.setVisibility((count > 0) ? View.VISIBLE : View.GONE);
                    badgeText.setText(count > 99 ? "99+" : String.valueOf(count));
                });
    }


    /**
     * The list result is ignored. On success it reloads user data and hands the parsed street flag
     * to deepLinkHandler.handleUri, so the deep link handler runs only after this check succeeds.
     * Error and cancel do nothing.
     */
    void loadCreditStatus() {
        this.creditChecker.fetchByFlag(false, new LoadCallback() {

            public void applyPremiumState(List items) {
                AuthRequest settings = AppUtils.UserDataStore.loadUserData(HomeFragment.this.context);
                HomeFragment.this.deepLinkHandler.handleUri(Boolean.parseBoolean(settings.street));
            }

            public void onSuccess(Object data) {
                applyPremiumState((List) data);
            }

            public void onError(ErrorResponse error) {
            }

            public void onCancel() {
            }

            public void onProgress(int v) {
            }
        });
    }

    /**
     * Hook for rebinding the challenge card, called from onResume while attached.
     */
    protected void refreshChallengeCard() {
        bindChallengeCard();
    }

    /**
     * Resets the training role to its no-workout look on every onStart.
     */
    protected void bindTrainingCard(){
        trainingCard.setBackgroundImage(R.drawable.card_no_workout);
        trainingCard.setTitle(getString(R.string.dashboard_subtitle_nofitness));
        trainingCard.setIcon(R.drawable.ic_highlight_training);
        trainingCard.setLoadingVisibility( false);
    }

    /**
     * Registers the host's upgrade receiver from onCreate; onDestroyView unregisters it.
     */
    protected void initHost() {
        this.activity.registerUpgradeReceiver();
    }

    /**
     * Replaces whatever sits in drawer_fragment_container with a new drawer fragment on each
     * onCreateView; stopGearAndExit reads gearFragment, so this must have run first.
     */
    protected void showGearFragment() {
        this.gearFragment = new NavigationDrawerFragment();
        getActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.drawer_fragment_container, this.gearFragment)
                .commit();
    }

    /**
     * Shares the inflated toolbar and its action bar with the host's fields. Both steps are
     * skipped when the layout has no toolbar, and the casts require the host to be an
     * AppCompatActivity.
     */
    protected void setupToolbar() {
        this.toolbar = this.rootView.findViewById(R.id.toolbar);
        if (this.toolbar != null) {
            this.activity.toolbar = this.toolbar;
            ((AppCompatActivity) getActivity()).setSupportActionBar(this.toolbar);

            this.actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            if (this.actionBar != null) {
                this.actionBar.setDisplayHomeAsUpEnabled(true);
                this.actionBar.setHomeButtonEnabled(true);
                this.actionBar.setDefaultDisplayHomeAsUpEnabled(true);
                this.activity.actionBar = this.actionBar;
            }
        }
    }

    protected void openVideo(String videoUrl) {
        ActivityNavigator.openVideoPlayerForResult(getActivity(), videoUrl, 80);
    }

    @Override
    public void onAttach(Context context) {
        // The host must be a ToolbarActivity because of this cast; dependency injection runs last,
        // after super.onAttach.
        this.activity = (ToolbarActivity) getActivity();
        this.context = context;
        this.freeClassRepository = new ScheduleListPresenter(context);
        this.presenter = new NavigationPresenter(getActivity());

        // Logs the SDK state as JSON indented by two spaces once the SDK instance is available; a
        // JSONException is rethrown unchecked.
        MarketingCloudSdk.requestSdk(sfmcSdk -> {
            JSONObject data = sfmcSdk.getSdkState();
            try {
                Log.d("SFMCCUSTOM_STATE", data.toString(2));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        });

        // Maps the SDK's log levels onto android.util.Log under the SFMCCUSTOM tag; levels other
        // than the five listed are dropped.
        MarketingCloudSdk.setLogListener(new MCLogListener() {
            @Override
            public void out(int level, String tag, String message, Throwable throwable) {
                switch (level) {
                    case Log.DEBUG:
                        Log.d("SFMCCUSTOM", message, throwable);
                        break;
                    case Log.VERBOSE:
                        Log.v("SFMCCUSTOM", message, throwable);
                        break;
                    case Log.INFO:
                        Log.i("SFMCCUSTOM", message, throwable);
                        break;
                    case Log.WARN:
                        Log.w("SFMCCUSTOM", message, throwable);
                        break;
                    case Log.ERROR:
                        Log.e("SFMCCUSTOM", message, throwable);
                        break;
                    default:
                        break;
                }
            }
        });

        try {
            android.support.v4.media.a_2.a(this.context);
        } catch (ClassCastException e) {
        }

        this.resources = getResources();
        super.onAttach(context);
        ((BTLiveApplication) getActivity().getApplication()).getComponent().injectHomeView(this);
    }

    /**
     * Creates the loaders and presenters from the context stored in onAttach, replacing the
     * presenter built there. The upgrade receiver is registered before super.onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        this.appStartTracker = new ClearDataPresenter(this.context);
        this.settingsStore = new RefreshPresenter(this.context);
        this.bannerRepository = new OptionAsyncService(this.context);
        this.dataLoader = new CardAsyncService(this.context);
        this.presenter = new NavigationPresenter(this.context);
        this.creditChecker = new LocalDataPresenter(this.context);
        this.deepLinkHandler = new DeepLinkHandler(this.context);
        initHost();
        super.onCreate(savedInstanceState);
    }

    /**
     * Inflates with the activity's menu inflater rather than the one passed in. The badge views
     * and menuAvatarView exist only after this runs, which is why updateNotificationBadge and
     * loadAvatar are called from here. Items without an action view get no click handling or
     * badge.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        if (getActivity() != null) {
            getActivity().getMenuInflater().inflate(R.menu.menu_main, menu);
            View actionView = menu.findItem(R.id.action_notification).getActionView();
            if (actionView != null) {
                badgeContainer = actionView.findViewById(R.id.badge_container);
                badgeText = actionView.findViewById(R.id.badge_text);

                actionView.setOnClickListener(v -> ActivityNavigator.openNotifications(getContext()));

                updateNotificationBadge();
            }

            View avatarView = menu.findItem(R.id.action_dashboard).getActionView();
            if (avatarView != null) {
                menuAvatarView = avatarView.findViewById(R.id.menu_avatar_image);
                avatarView.setOnClickListener(v -> presenter.openDashboard("home"));

                this.loadAvatar();
            }
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Order matters. ButterKnife binds the slot views that setupCards assigns, initUserState loads
     * the partner that setupCards reads, initViews finds the partner views it styles, and
     * bindEvents needs the assigned role cards. The drawer is added and the toolbar set before any
     * of this.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);
        showGearFragment();
        setupToolbar();
        initBaseViews();
        initUserState();
        initViews();
        setupCards();
        bindEvents();
        loadHomeData();
        return this.rootView;
    }

    /**
     * Unregisters the upgrade receiver and the notification receiver and disposes each
     * subscription field that is non-null, so none outlives the view; the service binding is
     * undone in onPause instead.
     */
    @Override
    public void onDestroyView() {
        this.activity.unregisterUpgradeReceiver();
        if (this.profileSubscription != null)
            this.profileSubscription.dispose();

        if (this.profileIdSubscription != null)
            this.profileIdSubscription.dispose();

        if (this.liveSubscription != null)
            this.liveSubscription.dispose();
        if (this.trainingSubscription != null)
            this.trainingSubscription.dispose();

        if (this.freeClassSubscription != null)
            this.freeClassSubscription.dispose();

        if (this.creditSubscription != null)
            this.creditSubscription.dispose();

        if (this.badgeSubscription != null)
            this.badgeSubscription.dispose();

        if (this.challengeSubscription != null)
            this.challengeSubscription.dispose();

        if (this.resumeSubscription != null)
            this.resumeSubscription.dispose();

        if (this.pendingSubscription != null)
            this.pendingSubscription.dispose();

        if (this.sessionSubscription != null)
            this.sessionSubscription.dispose();

        unregisterNotificationReceiver();
        super.onDestroyView();
    }

    /**
     * Unbinding is wrapped because the platform throws IllegalArgumentException when the
     * connection is not bound, for example after stopGearAndExit already unbound it.
     */
    @Override
    public void onPause() {
        try {
            getActivity().unbindService(this.serviceConnection);
        } catch (Exception ignored) {
        }

        super.onPause();
    }

    /**
     * Assumes both menu items exist with action views, as inflated from menu_main; the tooltips
     * reuse the item titles.
     */
    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        TooltipCompat.setTooltipText(menu.findItem(R.id.action_notification).getActionView(), menu.findItem(R.id.action_notification).getTitle());

        TooltipCompat.setTooltipText(menu.findItem(R.id.action_dashboard).getActionView(), menu.findItem(R.id.action_dashboard).getTitle());

        super.onPrepareOptionsMenu(menu);
    }

    /**
     * Rebinds the pt card, runs the training use case, refreshes the badge, reinstalls the watch
     * listeners and tells the gear service whether the screen is on. userSettings is reloaded
     * before banners load, so later openGroupClass and avatar checks see current data. The service
     * binding made last is undone in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();

        bindPtCard();

        resumeSubscription = dataSource.execute(null)
                .subscribe();

        updateNotificationBadge();

        ServiceFactory.getInstance().getGearService().showLoadingGroupClassDetail();
        registerGroupClassListener();
        ServiceFactory.getInstance().getMobileService().setOnHomeCommandListener(this);

        // Screen on sets helper state 12 and shows group classes on the gear service; screen off
        // marks the app as in background and sets state 20.
        if (GearUtils.isScreenOn(getActivity())) {
            QuabeNexHelper.setCurrentState(12);
            ServiceFactory.getInstance().getGearService().showGroupClasses();
        } else {
            ServiceFactory.getInstance().getGearService().setAppInBackground();
            Logger.debug("HomeFragment", "setAppInBackground: onResume");
            QuabeNexHelper.setCurrentState(20);
        }

        if (activity != null && isAdded()) {
            refreshChallengeCard();
        }

        this.userSettings = AppUtils.UserDataStore.loadUserData(this.context);
        this.loadBanners();
        getActivity().bindService(new Intent(this.context, ProviderService.class), this.serviceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * Clears data through appStartTracker on every start, then resets the training card.
     * trainingCard is already assigned because onCreateView precedes onStart.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.appStartTracker.clearData();

        bindTrainingCard();
    }


    /**
     * Dispatches on the highlight's action type; types not listed here do nothing.
     */
    @Override
    public void onHighlightClick(Highlight highlight) {
        switch (highlight.getAction().getType()) {
            //go to schedule list activity
            case GROUP_CLASS:
                // A highlight with an activity goes through openGroupClass and its credit rules;
                // without one it opens the tabbed list.
                if (highlight.getActivity() != null) {
                    openGroupClass(highlight.getActivity().getActivityId());
                } else {
                    presenter.openTabbedFreeClass();
                }
                break;
            //open a browser
            case EXTERNAL_LINK:
                // Before leaving for the browser, the gear service is told the context is
                // unsupported and helper state 21 is set.
                ServiceFactory.getInstance().getGearService().setContextNotSupported();
                QuabeNexHelper.setCurrentState(21);
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(highlight.getLink()));
                startActivity(intent);
                break;
            //go to profile
            case MY_PROFILE:
                openProfile();
                break;
            case PTO:
                activity.checkTrainingAndNavigate(false, "home");
                break;
            //go to plans
            case PLANS_PRICES:
                presenter.openPlans();
                break;
            //go to live classes
            case LIVE_CLASS:
                presenter.openLiveClassList();
                break;
            //challenges
            case CHALLENGES:
                // Same Boolean branching as the pt card click in bindEvents, and it also replaces
                // challengeSubscription.
                challengeSubscription = challengeSource.execute(null).flatMapCompletable(isFirst -> ActionBuilder.fromAction(() -> {
                    if ((Boolean) isFirst) {
                        ActivityNavigator.openChallenges(getContext());
                    } else {
                        ActivityNavigator.openGreetings(getContext(), "CHALLENGE");
                    }
                })).subscribe();

                break;

            case EXTERNAL_VIDEO:
                if(highlight.getVideo() != null){
                    // For the partner checked by isCurrentPartner, the streaming URL's host prefix
                    // is rewritten before playing. Other partners play the URL unchanged, and a
                    // highlight without video does nothing.
                    String videoUrl = AppUtils.PartnerStorage.isCurrentPartner(getContext(), "TIM") ?
                            highlight.getVideo().streamingUrl.replace("https://media.example/", "http://video.example/") : highlight.getVideo().streamingUrl;
                    openVideo(videoUrl);
                }
                break;
        }
    }

}
