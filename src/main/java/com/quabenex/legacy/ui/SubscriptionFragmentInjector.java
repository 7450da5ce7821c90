/*
 * Static setters for the @Inject fields of SubscriptionPlansFragment, one field per method, in the
 * form that dependency-injection generated code calls. They assign the fragment's package-private
 * fields directly, so this class must stay in that package.
 */
package com.quabenex.legacy.ui;

import dagger.MembersInjector;

import usecase.ChallengeLoader;

import analytics.events.AnalyticsTracker;

import data.repository.ChallengeRepository;
import data.repository.TemporaryRankingRepository;

public abstract class SubscriptionFragmentInjector implements MembersInjector {

    public static void injectSubscriptionTracker(SubscriptionPlansFragment instance, ChallengeRepository subscriptionTracker) {
        instance.subscriptionTracker = subscriptionTracker;
    }

    /**
     * Method and parameter names do not match their targets here and below: this one sets
     * analyticsTracker, injectAnalytics sets analytics, and injectUserRepository sets
     * sessionTracker.
     */
    public static void injectSessionTracker(SubscriptionPlansFragment instance, AnalyticsTracker analyticsTracker) {
        instance.analyticsTracker = analyticsTracker;
    }

    public static void injectAnalytics(SubscriptionPlansFragment instance, app.model.ChallengeRepository analytics) {
        instance.analytics = analytics;
    }

    public static void injectUserRepository(SubscriptionPlansFragment instance, TemporaryRankingRepository sessionTracker) {
        instance.sessionTracker = sessionTracker;
    }

    public static void injectChallengeLoader(SubscriptionPlansFragment instance, ChallengeLoader challengeLoader) {
        instance.challengeLoader = challengeLoader;
    }

}
