/*
 * Receives Firebase push messages and token refreshes and routes them through the app's
 * notification use cases. onCreate must inject the fields first, using a component that is built
 * lazily from the application's AppComponent and then cached. A message with a JSON payload under
 * the default key is parsed, mapped, shown and saved. Any other data message is mapped as a
 * Marketing Cloud message, saved, and shown either by that SDK or by the app. Each save that
 * completes sends a NEW_NOTIFICATION broadcast.
 */
package com.quabenex.presentation.scene.push;

import component.api.ComponentProvider;

import app.di.AppComponent;

import app.model.ProfileRepository;

import usecase.SavePushNotificationUseCase;
import usecase.ShowPushNotificationUseCase;

import io.reactivex.functions.Action;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.util.Log;

import androidx.annotation.NonNull;

import com.quabenex.domain.model.PushNotification;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.salesforce.marketingcloud.messages.push.PushMessageManager;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdkReadyListener;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleInterface;
import com.salesforce.marketingcloud.sfmcsdk.modules.push.PushModuleReadyListener;

import java.util.Map;

public class PushMessageListenerService extends FirebaseMessagingService implements ComponentProvider {

    private static final String SNS_KEY = "default";

    /**
     * These fields are package-private because the members injector assigns them directly. They
     * stay null until onCreate has run inject.
     */
    ProfileRepository mProfileRepository;
    ShowPushNotificationUseCase mShowPushNotification;
    SavePushNotificationUseCase mSavePushNotification;
    PushMessageViewModelsMapper mViewModelsMapper;
    private PushMessageComponent mDaggerComponent;

    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before any callback touches the injected fields; the component is built on
        // first use here.
        getComponent().inject(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> notificationMap = remoteMessage.getData();
        // Messages whose data map is empty, such as ones carrying only a notification part, are
        // ignored entirely.
        if (!notificationMap.isEmpty()) {
            // Each save below uses onErrorComplete, so this broadcast fires after a failed save
            // too.
            Action broadcastAction = () -> getApplicationContext().sendBroadcast(new Intent().setAction("NEW_NOTIFICATION"));
            Log.d("SFMC", "Notification: " + notificationMap);
            if (notificationMap.containsKey(SNS_KEY) && notificationMap.get(SNS_KEY) != null) {
                PushMessageViewModels.PushMessageAlert pushMessageAlert;
                try {
                    pushMessageAlert =
                            new Gson()
                                    .fromJson(remoteMessage.getData().get(SNS_KEY), PushMessageViewModels.PushMessageAlert.class);
                } catch (JsonParseException e) {
                    // A payload that is not a JSON object is treated like an empty one.
                    Log.w("SFMC", "Unparseable push payload", e);
                    pushMessageAlert = null;
                }
                if (pushMessageAlert != null) {
                    PushNotification notification = mViewModelsMapper.map(pushMessageAlert);
                    // Show and save run as separate subscriptions with errors swallowed and their
                    // Disposables discarded, so neither waits for nor cancels the other.
                    mShowPushNotification.execute(new ShowPushNotificationUseCase.ShowPushNotificationParams(notification)).onErrorComplete().subscribe();
                    mSavePushNotification.execute(new SavePushNotificationUseCase.SavePushNotificationParams(notification)).onErrorComplete().subscribe(broadcastAction);
                }
            } else {
                // mapSalesforce returns a notification only when both the title and alert keys are
                // present.
                PushNotification notification = mViewModelsMapper.mapSalesforce(notificationMap);
                mSavePushNotification.execute(new SavePushNotificationUseCase.SavePushNotificationParams(notification)).onErrorComplete().subscribe(broadcastAction);
                // Marketing Cloud pushes are handed to that SDK for display, so the app's own show
                // use case runs only for other messages. The save above happens either way.
                if (PushMessageManager.isMarketingCloudPush(remoteMessage)) {
                    SFMCSdk.requestSdk(new SFMCSdkReadyListener() {
                        @Override
                        public void ready(@NonNull SFMCSdk sdk) {
                            sdk.mp(new PushModuleReadyListener() {
                                @Override
                                public void ready(@NonNull ModuleInterface module) {
                                }

                                @Override
                                public void ready(@NonNull PushModuleInterface module) {
                                    // Only this overload acts; the ModuleInterface overload above
                                    // does nothing.
                                    module.getPushMessageManager().handleMessage(remoteMessage);
                                }
                            });
                        }
                    });
                } else {
                    mShowPushNotification.execute(new ShowPushNotificationUseCase.ShowPushNotificationParams(notification)).onErrorComplete().subscribe();
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void onNewToken(String newToken) {
        super.onNewToken(newToken);
        // The token goes to the profile repository only when Google Play services report SUCCESS
        // on this device. Otherwise the new token is dropped, and a failed update is swallowed.
        if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getApplicationContext()) == ConnectionResult.SUCCESS) {
            mProfileRepository.updatePushToken(newToken).onErrorComplete().subscribe();
        }
    }

    @Override
    public PushMessageComponent getComponent() {
        // Built once per service instance and reused. The casts require the Application to
        // implement ComponentProvider and return an AppComponent; otherwise a ClassCastException
        // is thrown.
        if (mDaggerComponent == null) {
            mDaggerComponent = DaggerPushMessageComponent.builder()
                    .applicationComponent((AppComponent) ((ComponentProvider) getApplication()).getComponent())
                    .build();
        }
        return mDaggerComponent;
    }
}
