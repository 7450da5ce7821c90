/*
 * Static helpers assign the three package-private dependencies of StatsChartFragment straight to
 * its fields. The class is abstract and implements Dagger's MembersInjector for that fragment, and
 * it owns no state of its own.
 */
package com.quabenex.legacy.ui.dashboard;

import app.flow.DetachTask;
import app.flow.DisposeTask;

import profile.GenderProvider;

import dagger.MembersInjector;

public abstract class StatsChartFragmentInjector implements MembersInjector<StatsChartFragment> {
    public static void injectAdapterHelper(StatsChartFragment instance, DetachTask adapterHelper) {
        instance.adapterHelper = adapterHelper;
    }

    public static void injectEnvironmentProvider(StatsChartFragment instance, DisposeTask environmentProvider) {
        instance.environmentProvider = environmentProvider;
    }

    public static void injectGenderProvider(StatsChartFragment instance, GenderProvider genderProvider) {
        instance.genderProvider = genderProvider;
    }

}
