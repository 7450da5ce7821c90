/*
 * Static setters each write one dependency into a field of a SettingsFragment, so the injector
 * fills the fields instead of the fragment. Each call touches a different field, so the order of
 * the five calls does not matter.
 */
package app.account.ui;

import analytics.events.AnalyticsTracker;
import data.repository.ChallengeRepository;
import data.repository.LiveClassRepository;
import data.repository.TemporaryRankingRepository;
import user.EmailValidator;

/**
 * Sets the settings screen's injected fields; called by AppComponentImpl.injectSettings.
 */
public final class SettingsFragment_MembersInjector {
    /**
     * Only static members are used, and the private constructor keeps the class from being
     * instantiated.
     */
    private SettingsFragment_MembersInjector() {
    }

    public static void injectStorage(SettingsFragment instance, LiveClassRepository storage) {
        instance.storage = storage;
    }

    public static void injectSessionRepository(SettingsFragment instance, ChallengeRepository sessionRepository) {
        instance.sessionRepository = sessionRepository;
    }

    public static void injectRepository(SettingsFragment instance, TemporaryRankingRepository repository) {
        instance.repository = repository;
    }

    public static void injectPresetManager(SettingsFragment instance, EmailValidator presetManager) {
        instance.presetManager = presetManager;
    }

    public static void injectSettings(SettingsFragment instance, AnalyticsTracker settings) {
        instance.settings = settings;
    }
}
