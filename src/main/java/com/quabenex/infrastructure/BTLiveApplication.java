/*
 * Sets up process-wide services when the app starts and offers app-wide helpers for analytics
 * trackers, the sync account, fonts and logout. onCreate first builds the shared
 * ApplicationConfiguration in sAppConfig, which the logger reads. It then configures messaging
 * analytics, crash reporting and install tracking outside dev or test builds, the external assets
 * path, a sync refresh, cast support and the image loader. logout tells the backend, wipes
 * storage, downloads, media, database, sync schedules, notifications and the sync account, then
 * restarts at the launcher activity. onTrimMemory moves the app to a background or loading state
 * when its UI is hidden, depending on the session's back-press flag.
 */
package com.quabenex.infrastructure;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.NotificationManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.multidex.MultiDexApplication;
import android.support.v4.app.NotificationCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.manager.BTUserManager;
import com.quabenex.service.DownloadService;
import com.quabenex.sync.GenericAccountService;
import com.quabenex.sync.SyncUtils;
import com.quabenex.ui.custom.BTMediaRouteDialogFactory;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.libraries.cast.companionlibrary.cast.CastConfiguration;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.localytics.android.AnalyticsListenerAdapter;
import com.localytics.android.Localytics;
import com.localytics.android.MessagingListenerAdapter;
import com.localytics.android.PushCampaign;
import com.squareup.picasso.OkHttpDownloader;
import com.squareup.picasso.Picasso;

import io.fabric.sdk.android.Fabric;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class BTLiveApplication extends MultiDexApplication {
    /**
     * Set in onCreate. BTLiveLog dereferences it on every call, so any logging before onCreate
     * runs throws a NullPointerException.
     */
    public static ApplicationConfiguration sAppConfig;

    public static final double VOLUME_INCREMENT = 0.05;
    /**
     * Cached sync account, created lazily by getSyncAccount and set back to null once logout's
     * account removal completes.
     */
    public static Account sSyncAccount;

    public static boolean didValidateExpansionFiles = false;
    private static final String CHROMECAST_APPLICATION_ID = "00B48158";

    public enum TrackerName {
        APP_TRACKER, // Tracker used only in this app.
        GLOBAL_TRACKER, // Tracker used by all the apps from a company. eg: roll-up tracking.
        ECOMMERCE_TRACKER, // Tracker used by all ecommerce transactions from a company.
    }

    /**
     * One Tracker per TrackerName, filled on first request; access goes through the synchronized
     * getTracker.
     */
    HashMap<TrackerName, Tracker> mTrackers = new HashMap<TrackerName, Tracker>();

    @Override
    public void onCreate() {
        super.onCreate();

        // Created before any other setup because BTLiveLog.info further down reads sAppConfig to
        // decide whether to log.
        sAppConfig = new ApplicationConfiguration(this);

        configureLocalytics();

        // Crash reporting and install attribution run only outside dev and test builds; those
        // builds instead turn on the messaging library's verbose logging.
        if (!Utilities.isDevOrTestBuild(this)) {
            Fabric.with(this, new Crashlytics(), new Answers());

            // Passes the IMEI number to AppsFlyer when the permission is granted.
            int permissionCheck = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);

            // The device identifier is read only when the phone-state permission is already
            // granted; otherwise only the Android ID below is passed on.
            if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
                TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
                String IMEI = telephonyManager.getDeviceId();
                AppsFlyerLib.getInstance().setImeiData(IMEI);
            }

            String androidId = Settings.Secure.getString(getContentResolver(),
                    Settings.Secure.ANDROID_ID);
            AppsFlyerLib.getInstance().setAndroidIdData(androidId);
            AppsFlyerLib.getInstance().startTracking(this, getString(R.string.appsflyer_dev_key));
        }

        else {
            Localytics.setLoggingEnabled(true);
        }

        BTLiveLog.info("BuildConfig.DEBUG = false");

        try {
            // getExternalFilesDir can return null when external storage is unavailable; the
            // resulting exception is caught, leaving EXTERNAL_ASSETS_DIR at whatever value it
            // already held.
            Constants.ExternalAssets.EXTERNAL_ASSETS_DIR = getExternalFilesDir(null).getAbsolutePath() + File.separator + "external_assets";
        } catch (Exception exception) {

        }

        Utilities.NetworkUtils.stopWatchingNetworkChanges(this);

        SyncUtils.triggerRefresh(this, 3);

        // Cast support is configured once for the whole process, with a custom media route dialog;
        // VideoCastManager.initialize must run before the cast manager is used elsewhere.
        CastConfiguration options = new CastConfiguration.Builder(CHROMECAST_APPLICATION_ID)
                .enableCaptionManagement()
                .enableDebug()
                .enableLockScreen()
                .enableWifiReconnection()
                .enableAutoReconnect()
                .enableNotification()
                .setCastControllerImmersive(false)
                .setNextPrevVisibilityPolicy(1)
                .addNotificationAction(1, true)
                .addNotificationAction(4, true)
                .setMediaRouteDialogFactory(new BTMediaRouteDialogFactory())
                .build();
        VideoCastManager.initialize(this, options);

        configurePicasso();
    }

    /**
     * Hooks the analytics library into the app lifecycle, sets the session timeout option, and
     * registers listeners that fill custom dimensions on session open and style push
     * notifications.
     */
    private void configureLocalytics() {

        Localytics.autoIntegrate(this);

        HashMap<String, Object> localyticsOptions = new HashMap<>();
        localyticsOptions.put("session_timeout", 300);
        Localytics.setOptions(localyticsOptions);

        // Localytics Dimension Tracking
        Localytics.setAnalyticsListener(new AnalyticsListenerAdapter() {
            @Override
            public void localyticsSessionDidOpen(boolean firstSession, boolean upgrade, boolean resume) {
                super.localyticsSessionDidOpen(firstSession, upgrade, resume);

                // Age and cellular-download preference are sent only on the first session of a
                // logged-in user; the language dimension below is refreshed on every session open,
                // logged in or not.
                if (firstSession && Utilities.BTUserUtils.isLoggedIn(getApplicationContext())) {
                    BTUser user = Utilities.BTUserUtils.getStoredUserInfo(getApplicationContext());

                    // Dimension 2: User age
                    Localytics.setCustomDimension(2, Utilities.BTUserUtils.getUserAge(user) + "");

                    // Dimension 3: Use data preference
                    Localytics.setCustomDimension(3, Utilities.DownloadUtils.isDownloadOverCellularNetworkAllowed(getApplicationContext()) ? "Yes" : "No");
                }

                // Dimension 4: language selected
                Localytics.setCustomDimension(4, Utilities.Language.getCurrentStoredLanguageName(getApplicationContext()));
            }
        });

        Localytics.setMessagingListener(new MessagingListenerAdapter() {
            @NonNull
            @Override
            public NotificationCompat.Builder localyticsWillShowPushNotification(@NonNull final NotificationCompat.Builder builder, @NonNull final PushCampaign campaign) {
                // Allows you to customize the notification presented to the user when your app is in the background.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    builder.setSmallIcon(R.drawable.ic_push_notification);
                    builder.setColor(ContextCompat.getColor(BTLiveApplication.this, R.color.push_notification_bg_color));
                } else {
                    builder.setSmallIcon(R.drawable.ic_launcher);
                }


                return builder;
            }
        });
    }

    /**
     * Caches typefaces loaded from the fonts asset folder.
     */
    public static class Typefaces {
        /**
         * Keyed by the asset path as passed in, not the full fonts/ path. Locking this map makes
         * the check and the load atomic across threads.
         */
        private static final Map<String, Typeface> fontCache =
                new HashMap<String, Typeface>();

        public static Typeface get(Context context, String assetPath) {
            synchronized (fontCache) {
                // Only the first call for a path reads the asset. For example, get(ctx, "a.ttf")
                // loads fonts/a.ttf once, and later calls return the same Typeface.
                if (!fontCache.containsKey(assetPath)) {
                    Typeface typeface = Typeface.createFromAsset(context.getAssets(),
                            String.format("fonts/%s", assetPath));
                    fontCache.put(assetPath, typeface);
                }
                return fontCache.get(assetPath);
            }
        }
    }

    public void configurePicasso() {
        Picasso.Builder builder = new Picasso.Builder(this);
        // Integer.MAX_VALUE is the size cap passed to the disk-backed downloader, so the HTTP disk
        // cache gets no smaller limit of its own.
        builder.downloader(new OkHttpDownloader(this, Integer.MAX_VALUE));
        Picasso picasso = builder.build();
        // Picasso lets the singleton be set only once per process, so this must run before any
        // code obtains the default instance.
        Picasso.setSingletonInstance(picasso);
    }

    /**
     * Lazily creates and caches one Tracker per name from its XML config. Being synchronized means
     * concurrent callers never create two trackers for the same name.
     */
    synchronized public Tracker getTracker(TrackerName trackerId) {
        if (!mTrackers.containsKey(trackerId)) {
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            Tracker t;
            if (trackerId == TrackerName.APP_TRACKER) {
                t = analytics.newTracker(R.xml.app_tracker);
            } else if (trackerId == TrackerName.GLOBAL_TRACKER) {
                t = analytics.newTracker(R.xml.global_tracker);
            } else {
                // Any name other than the first two, here ECOMMERCE_TRACKER, uses the ecommerce
                // configuration.
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            mTrackers.put(trackerId, t);
        }
        return mTrackers.get(trackerId);
    }

    /**
     * Creates the sync account on first call and caches it. addAccountExplicitly returns false
     * when the account already exists, so syncability for the provider authority is switched on
     * only for a newly added account. Later calls return the cached account without touching
     * AccountManager.
     */
    public static Account getSyncAccount(Context context) {
        if (sSyncAccount == null) {
            sSyncAccount = GenericAccountService.getAccount();
            AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
            if (accountManager.addAccountExplicitly(sSyncAccount, null, null)) {
                ContentResolver.setIsSyncable(sSyncAccount, "com.quabenex.provider", 1);
            }
        }
        return sSyncAccount;
    }

    /**
     * Tokens and the registration id are read first, before the storage clearing below. The
     * launcher restart runs only after every local cleanup step.
     */
    public void logout() {
        if (FacebookSdk.isInitialized() && LoginManager.getInstance() != null) {
            LoginManager.getInstance().logOut();
        }
        
        BTLiveSession session = BTLiveSession.getInstance();
        session.isFacebookUser = false;
        session.isGoogleUser = false;

        BTLiveSession.getInstance().currentInstallment = null;
        BTLiveSession.getInstance().training = null;

        String gcmRegId = Utilities.GcmUtils.getGcmRegistrationId(BTLiveApplication.this);
        String appToken = Utilities.BTUserUtils.getUserInfo(this, "app_token");
        String sessionToken = Utilities.BTUserUtils.getUserInfo(this, "session_token");

        // Sending the logoff request to the backend
        if (!TextUtils.isEmpty(appToken) && !TextUtils.isEmpty(sessionToken)) {
            BTUserManager userManager = new BTUserManager(this);
            // Logs off the user from the backend
            userManager.userLogoff(appToken, sessionToken, gcmRegId, null);
        }

        // Clearing all the secure storage information
        SecureStorage secureStorageIntegrator = new SecureStorage(this);
        secureStorageIntegrator.clear();

        // Clearing all the general storage information
        SharedPreferences generalPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        // commit writes synchronously, so the preferences are empty before the activity restart
        // below.
        generalPrefs.edit().clear().commit();

        // Cancel downloads and remove downloaded files
        Intent cancelDownloads = new Intent(this, DownloadService.class);
        // The download service is asked by action string to cancel everything and stop.
        // startService only queues the request, so the service may still be working while the
        // steps below proceed.
        cancelDownloads.setAction("action_cancel_all_downloads_and_stop");
        startService(cancelDownloads);

        // Clears the media folder
        Utilities.FileUtils.clearMediaFolder(this);

        // Clear db
        Utilities.BTUserUtils.clearDataBase(this);
        SyncUtils.cancelAllSyncSchedules(this);

        NotificationManager nMgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        nMgr.cancelAll();

        // Removal is asynchronous: sSyncAccount is cleared only in the callback, so a
        // getSyncAccount call made before it fires still returns the old account. When the field
        // is already null, no removal is attempted.
        if (sSyncAccount != null) {
            AccountManager accountManager = (AccountManager) getSystemService(Context.ACCOUNT_SERVICE);
            accountManager.removeAccount(sSyncAccount, new AccountManagerCallback<Boolean>() {
                @Override
                public void run(AccountManagerFuture<Boolean> future) {
                    sSyncAccount = null;
                }
            }, null);
        }

        Localytics.tagCustomerLoggedOut(null);
        Localytics.setNotificationsDisabled(true);

        // Start the introduction video activity
        // The introduction screen is the program's launcher (the main program's entrance).
        Intent introductionActivity = getPackageManager().getLaunchIntentForPackage(getPackageName());
        introductionActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        introductionActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        introductionActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        introductionActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(introductionActivity);
    }

    @Override
    public void onTrimMemory(int level) {
        // TRIM_MEMORY_UI_HIDDEN and every higher level, such as background or complete, mean the
        // UI is no longer visible.
        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            BTLiveSession session = BTLiveSession.getInstance();
            BTLiveLog.debug("BTLiveApplication", "setAppInBackground: onTrimMemory wasBackPressed: " + session.wasBackPressed);
            // A recorded back press selects the loading state instead of the background state and
            // is consumed here. The next hide then takes the background branch unless another back
            // press is recorded.
            if (!session.wasBackPressed) {
                ServiceFactory.getInstance().getGearService().setAppInBackground();
                QuabeNexHelper.setCurrentState(20);
            } else {
                ServiceFactory.getInstance().getGearService().showLoadingGroupClassDetail();
                QuabeNexHelper.setCurrentState(1);
                session.wasBackPressed = false;
            }
        }
        super.onTrimMemory(level);
    }
}
