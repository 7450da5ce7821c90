/*
 * Builds a new MetricSystemMapper on every get() call and asks the wrapped provider for a Context
 * at that moment, so each mapper uses whatever Context the provider returns then.
 */
package app.mapper;

import android.content.Context;

import app.inject.Provider2;

final public class MetricSystemMapperProvider implements Provider2<MetricSystemMapper> {
    private final Provider2<Context> contextProvider;

    public MetricSystemMapperProvider(Provider2<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static MetricSystemMapperProvider of(Provider2<Context> contextProvider) {
        return new MetricSystemMapperProvider(contextProvider);
    }

    /**
     * Lets callers that already hold a Context build a mapper without going through a provider.
     */
    public static MetricSystemMapper createMapper(Context context) {
        return new MetricSystemMapper(context);
    }

    @Override
    public MetricSystemMapper get() {
        return createMapper(contextProvider.get());
    }
}
