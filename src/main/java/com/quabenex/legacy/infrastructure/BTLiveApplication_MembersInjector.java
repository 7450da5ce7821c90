/*
 * Static setters that write each injected dependency straight into the matching package-private
 * field of BTLiveApplication. The private constructor keeps the class from being instantiated.
 * Each method only assigns its own field, so the calls can run in any order, and a later call
 * replaces the earlier value.
 */
package com.quabenex.legacy.infrastructure;

import app.flow.EnvironmentTypesUseCase;
import app.flow.GenerationTask;
import app.prefs.HomePrefs;
import app.query.ProviderFeatureFlags;
import data.repository.ChallengeRepository;
import data.repository.LiveClassRepository;
import data.repository.TemporaryRankingRepository;

/**
 * Sets the application's injected fields; called by AppComponentImpl.injectApplication.
 */
public final class BTLiveApplication_MembersInjector {
    private BTLiveApplication_MembersInjector() {
    }

    /**
     * Direct field access works only because this class shares BTLiveApplication's package and the
     * fields carry no access modifier.
     */
    public static void injectLogSource(BTLiveApplication instance, EnvironmentTypesUseCase logSource) {
        instance.logSource = logSource;
    }

    public static void injectStorageComponent(BTLiveApplication instance, GenerationTask storageComponent) {
        instance.storageComponent = storageComponent;
    }

    public static void injectSettingsProvider(BTLiveApplication instance, HomePrefs settingsProvider) {
        instance.settingsProvider = settingsProvider;
    }

    public static void injectSyncTask(BTLiveApplication instance, ProviderFeatureFlags syncTask) {
        instance.syncTask = syncTask;
    }

    public static void injectSyncQueue(BTLiveApplication instance, ChallengeRepository syncQueue) {
        instance.syncQueue = syncQueue;
    }

    public static void injectSupportHelper(BTLiveApplication instance, TemporaryRankingRepository supportHelper) {
        instance.supportHelper = supportHelper;
    }

    public static void injectAccountProvider(BTLiveApplication instance, LiveClassRepository accountProvider) {
        instance.accountProvider = accountProvider;
    }
}
