package com.quabenex.legacy.infrastructure;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.quabenex.R;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;

import java.util.HashMap;
import java.util.Map;

import app.di.AppComponent;
import app.di.AppComponentImpl;
import app.di2.AppModule;
import app.flow.EnvironmentTypesUseCase;
import app.flow.GenerationTask;
import app.presenter.CardAsyncService;
import app.prefs.HomePrefs;
import app.service.ModuleConfig;
import app.service.ServiceFactory;
import app.data.ChallengeListApi;
import component.api.ComponentProvider;
import app.query.ProviderFeatureFlags;
import data.repository.ChallengeRepository;
import data.repository.LiveClassRepository;
import data.repository.TemporaryRankingRepository;

/**
 * The program's Application: applies the saved language, builds the app component once and lets
 * it inject this object, and ends the session on logout.
 */
public class BTLiveApplication extends Application implements ComponentProvider {

    /**
     * Token lifetimes read by the token coordinator; set in onCreate.
     */
    public static SessionManager sessionManager;

    private AppComponent component;

    // Injected by AppComponentImpl.injectApplication through BTLiveApplication_MembersInjector.
    EnvironmentTypesUseCase logSource;
    GenerationTask storageComponent;
    HomePrefs settingsProvider;
    ProviderFeatureFlags syncTask;
    ChallengeRepository syncQueue;
    TemporaryRankingRepository supportHelper;
    LiveClassRepository accountProvider;

    @Override
    protected void attachBaseContext(Context base) {
        // The localized context must exist before updateLanguageOnLaunch reads the original
        // configuration in onCreate.
        super.attachBaseContext(LocaleHelper.createLocalizedContext(base));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sessionManager = new SessionManager(getResources());
        LocaleHelper.updateLanguageOnLaunch(this);
        getComponent().injectAppView(this);
    }

    /**
     * Built on first use, so a caller that runs before onCreate still gets the one component.
     */
    @Override
    public AppComponent getComponent() {
        if (component == null) {
            ModuleConfig config = new ModuleConfig(this);
            component = AppComponentImpl.builder()
                    .appModule(new AppModule(this, config, new ChallengeListApi(ServiceFactory.createChallengeApiService(config, this))))
                    .build();
        }
        return component;
    }

    /**
     * Logs off on the server, drops the stored session and user identity, the user's data kept
     * on this phone (the next login reads it from the server) and the received notifications (stored
     * and shown in the status bar), and returns to the entrance screen as a new task.
     */
    public void logout() {
        SecureStorage storage = new SecureStorage(this);
        // Logs off on the server first (ends the session, unregisters the device that the login registered), with the
        // session token read before the keys are cleared.
        String sessionToken = storage.get("session_token");
        if (!TextUtils.isEmpty(sessionToken)) {
            new CardAsyncService(this).fetchPair(sessionToken, AppUtils.DeviceIdHelper.getDeviceId(this), null);
        }
        for (String key : SESSION_KEYS) {
            storage.put(key, "");
        }
        AppUtils.UserDataStore.runBackgroundSync(this);
        getComponent().pushNotificationExecutor().clear().blockingAwait();
        getComponent().notificationDisplayer().cancelAll().blockingAwait();
        Intent intent = EntranceActivity.newIntent(this);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    private static final String[] SESSION_KEYS = {
            "Email", "Password", "Id", "UserName", "Premium", "AccessToken",
            "session_token", "session_token_timestamp"
    };

    /**
     * Lifetimes of the app and session tokens, in milliseconds, from the integer resources.
     */
    public static class SessionManager {
        private final long appTokenExpiry;
        private final long sessionTokenExpiry;

        SessionManager(Resources resources) {
            appTokenExpiry = resources.getInteger(R.integer.app_token_expiry_ms);
            sessionTokenExpiry = resources.getInteger(R.integer.session_token_expiry_ms);
        }

        public long getAppTokenExpiry() {
            return appTokenExpiry;
        }

        public long getSessionTokenExpiry() {
            return sessionTokenExpiry;
        }
    }

    /**
     * Typefaces loaded from an asset path (the font strings hold paths such as "fonts/x.ttf"),
     * each created once.
     */
    public static class TypefaceCache {
        private static final Map<String, Typeface> cache = new HashMap<>();

        public static Typeface getTypeface(Context context, String assetPath) {
            synchronized (cache) {
                Typeface typeface = cache.get(assetPath);
                if (typeface == null) {
                    typeface = Typeface.createFromAsset(context.getAssets(), assetPath);
                    cache.put(assetPath, typeface);
                }
                return typeface;
            }
        }
    }
}
