/*
 * Static setters that fill HomeFragment's dependencies, in the form Dagger's members injectors
 * use. Each method writes its argument straight into one HomeFragment field with no check, so a
 * null argument leaves that field null. The methods hold no state and may be called in any order.
 */
package com.quabenex.legacy.ui;

import dagger.MembersInjector;

import app.challenge.usecase.FetchProfile;
import app.challenge.usecase.FetchChallengeList;

import indicator.IndicatorCallbacks;
import cache.SessionHelper;
import profile.GenderProvider;

import app.flow.TrainingCompletionUseCase;
import app.flow.DisposeTask;

import profile.ProfileSource;

import event.EventSource;

import cache.CacheManager;

import home.HomeDataSource;

/**
 * Method names, parameter types and field names don't always line up, so go by the field each
 * method writes. For example, injectMemoryCache takes IndicatorCallbacks and fills
 * indicatorCallbacks, while injectDiskCache takes a GenderProvider.
 */
public abstract class HomeFragmentInjector implements MembersInjector<HomeFragment> {

    public static void injectProfileSource(HomeFragment fragment, ProfileSource profileSource) {
        fragment.profileSource = profileSource;
    }

    public static void injectCacheHelper(HomeFragment fragment, FetchChallengeList cacheHelper) {
        fragment.cacheHelper = cacheHelper;
    }

    public static void injectChallengeSource(HomeFragment fragment, FetchProfile challengeSource) {
        fragment.challengeSource = challengeSource;
    }

    public static void injectMemoryCache(HomeFragment fragment, IndicatorCallbacks memoryCache) {
        fragment.indicatorCallbacks = memoryCache;
    }

    public static void injectEventSource(HomeFragment fragment, EventSource eventSource) {
        fragment.eventSource = eventSource;
    }

    public static void injectCacheManager(HomeFragment fragment, CacheManager cacheManager) {
        fragment.cacheManager = cacheManager;
    }

    public static void injectTrackingHelper(HomeFragment fragment, DisposeTask trackingHelper) {
        fragment.trackingHelper = trackingHelper;
    }

    public static void injectSessionHelper(HomeFragment fragment, SessionHelper sessionHelper) {
        fragment.sessionHelper = sessionHelper;
    }

    public static void injectHomeDataSource(HomeFragment fragment, HomeDataSource homeDataSource) {
        fragment.homeDataSource = homeDataSource;
    }

    public static void injectDiskCache(HomeFragment fragment, GenderProvider diskCache) {
        fragment.diskCache = diskCache;
    }

    public static void injectDataSource(HomeFragment fragment, TrainingCompletionUseCase dataSource) {
        fragment.dataSource = dataSource;
    }
}
