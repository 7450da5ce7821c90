/*
 * Wraps a FirebaseAnalytics instance so that setting a user property or logging an event returns
 * an ActionBuilder built from a lambda that makes the FirebaseAnalytics call.
 */
package analytics.events;

import reactive.ActionBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseAnalyticsAdapter {

    final FirebaseAnalytics analytics;

    public FirebaseAnalyticsAdapter(FirebaseAnalytics firebaseAnalytics) {
        analytics = firebaseAnalytics;
    }

    public ActionBuilder setUserProperty(String key, String value) {
        return ActionBuilder.fromAction(() -> analytics.setUserProperty(key, value));
    }

    public ActionBuilder logEvent(AnalyticsEvent event) {
        // A null event gives ActionBuilder.complete() without touching analytics. Otherwise the
        // name and bundle come from the event itself.
        if (event == null) {
            return ActionBuilder.complete();
        }

        return ActionBuilder.fromAction(() -> analytics.logEvent(event.eventName(), event.toBundle()));
    }
}
