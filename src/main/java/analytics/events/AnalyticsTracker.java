/*
 * Turns app domain objects such as gym classes, challenge and training-program steps, and
 * subscription purchases into AnalyticsEvent instances, and hands each one to the
 * FirebaseAnalyticsAdapter. Every public method returns the ActionBuilder the adapter produces.
 * Missing or empty text fields are replaced with "N/A" through valueOrNa. Field lookups that can
 * fail are wrapped in try blocks, so a bad field falls back to null or "N/A" instead of throwing.
 * The methods keep no state besides the adapter, so they can be called in any order.
 */
package analytics.events;

import reactive.ActionBuilder;

import app.model2.GymClass;
import app.model2.PartnerProduct;
import app.model2.Professional;
import app.model2.Subscription;
import app.model2.SubscriptionOffer;

import com.quabenex.domain.model.Challenge;
import com.quabenex.domain.model.ChallengeStep;
import com.quabenex.domain.model.TrainingExecutionState;
import com.quabenex.domain.model.TrainingProgramStep;
import com.quabenex.legacy.entity.Partner;

public class AnalyticsTracker {

    /**
     * All events and the user property go through this adapter, and its ActionBuilder is what
     * callers receive.
     */
    private final FirebaseAnalyticsAdapter tracker;

    public AnalyticsTracker(FirebaseAnalyticsAdapter firebaseAnalyticsAdapter) {
        tracker = firebaseAnalyticsAdapter;
    }

    /**
     * Returns "N/A" for null or empty input; any other string, even one made only of spaces, comes
     * back unchanged.
     */
    private static String valueOrNa(String str) {
        return (str == null || str.isEmpty()) ? "N/A" : str;
    }

    public ActionBuilder logSessionStart() {
        return tracker.logEvent(new AnalyticsEvent.AccountDeletedEvent());
    }

    public ActionBuilder trackChallengeCompleted(String className) {
        return tracker.logEvent(new AnalyticsEvent.ChallengeCompletedEvent(className));
    }

    /**
     * challenge and challengeStep are read outside the try, so both must be non-null; only the
     * step-name lookup is guarded.
     */
    public ActionBuilder trackChallengeStepCompleted(Challenge challenge, ChallengeStep challengeStep) {
        String name;
        String challengeTitle = challenge.title;
        int day = challengeStep.day;
        // Any type other than FREECLASS, null included, is reported as "INFORMATIONALVIDEO".
        String type = challengeStep.type == ChallengeStep.Type.FREECLASS ? "FREECLASS" : "INFORMATIONALVIDEO";
        try {
            name = challengeStep.title;
            // The step title wins, and an empty title is kept as it is. Only a null title falls
            // back to freeClass.activityData.name. If freeClass or activityData is null, the catch
            // sets name to null, so the event can carry a null name.
            if (name == null) {
                name = challengeStep.freeClass.activityData.name;
            }
        } catch (Exception e) {
            name = null;
        }
        return tracker.logEvent(new AnalyticsEvent.ChallengeStepCompletedEvent(
                challengeTitle, day, type, name));
    }

    public ActionBuilder trackChallengeSubscribed(String title) {
        return tracker.logEvent(new AnalyticsEvent.ChallengeSubscribedEvent(title));
    }

    public ActionBuilder trackCompleted(GymClass gymClass) {
        String instructorName;
        // The instructor becomes "N/A" when there is no presenter, or when getFullName returns
        // null or empty; gymClass itself must be non-null.
        Professional professional = gymClass.presenter;
        if (professional != null) {
            instructorName = valueOrNa(professional.getFullName());
        } else {
            instructorName = "N/A";
        }
        return tracker.logEvent(new AnalyticsEvent.GroupClassCompletedEvent(
                gymClass.publishedDate, gymClass.activityName, gymClass.duration, instructorName));
    }

    public ActionBuilder trackStarted(GymClass gymClass) {
        String instructorName;
        // Same instructor fallback as trackCompleted; only the event class differs.
        Professional professional = gymClass.presenter;
        if (professional != null) {
            instructorName = valueOrNa(professional.getFullName());
        } else {
            instructorName = "N/A";
        }
        return tracker.logEvent(new AnalyticsEvent.GroupClassStartedEvent(
                gymClass.publishedDate, gymClass.activityName, gymClass.duration, instructorName));
    }

    public ActionBuilder trackStopped(GymClass gymClass) {
        String instructorName;
        // Same instructor fallback as trackCompleted; only the event class differs.
        Professional professional = gymClass.presenter;
        if (professional != null) {
            instructorName = valueOrNa(professional.getFullName());
        } else {
            instructorName = "N/A";
        }
        return tracker.logEvent(new AnalyticsEvent.GroupClassStoppedEvent(
                gymClass.publishedDate, gymClass.activityName, gymClass.duration, instructorName));
    }

    public ActionBuilder trackLiveGroupClassPlay(String title, String instructorName) {
        return tracker.logEvent(new AnalyticsEvent.LiveGroupClassPlayEvent(title, instructorName));
    }

    public ActionBuilder setNewsletterOptIn(Boolean subscribed) {
        return tracker.logEvent(new AnalyticsEvent.NewsletterEvent(subscribed));
    }

    public ActionBuilder startSession() {
        return tracker.logEvent(new AnalyticsEvent.OnboardingPlansSelectedFreePlanEvent());
    }

    public ActionBuilder phoneVerifiedEvent() {
        return tracker.logEvent(new AnalyticsEvent.OnboardingPlansSelectPhonePlanEvent());
    }

    public ActionBuilder logRegistration() {
        return tracker.logEvent(new AnalyticsEvent.OnboardingPlansSkippedEvent());
    }

    public ActionBuilder trackOnboardingPurchase(
            Subscription subscription,
            PartnerProduct partnerProduct,
            SubscriptionOffer subscriptionOffer,
            Partner partner
    ) {
        // Without a subscription or an offer, no event is built and ActionBuilder.complete() is
        // returned.
        if (subscription == null || subscriptionOffer == null) {
            return ActionBuilder.complete();
        }

        // Both values start at their fallbacks (null and "N/A") and keep them if the lookups below
        // throw.
        Boolean planType = null;
        String planName = "N/A";
        try {
            // This is true for any productId except 11 and false for 11. A null partnerProduct
            // throws here, which leaves both fallbacks, because the next line never runs.
            planType = partnerProduct.productId != 11;
            // subscription.planType is a 1-based text index into Subscription.PERIODS, so "1"
            // picks PERIODS[0]. "0" or a number past the end throws
            // ArrayIndexOutOfBoundsException, and null or non-numeric text throws
            // NumberFormatException; each case leaves "N/A". If only this line fails, planType
            // from the line above is kept.
            planName = valueOrNa(Subscription.PERIODS[Integer.parseInt(subscription.planType) - 1]);
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
            // Do nothing
        }

        // Partner is optional: a null partner or an empty name gives "N/A". The offer title gets
        // the same null-or-empty substitution.
        String partnerName = partner != null ? valueOrNa(partner.name) : "N/A";
        return tracker.logEvent(new AnalyticsEvent.PlanPurchasedOnboardingEvent(
                planName, planType, valueOrNa(subscriptionOffer.getTitle()), partnerName
        ));
    }

    public ActionBuilder trackPtoCompleted(
            String program,
            String installment,
            int session,
            int totalSessions
    ) {
        return tracker.logEvent(new AnalyticsEvent.PtoCompletedEvent(
                program, installment, session, totalSessions
        ));
    }

    public ActionBuilder trackPtoStartOrStop(
            TrainingExecutionState state,
            String program,
            String installment,
            int session,
            int totalSessions
    ) {
        // Only STARTED logs a start event; every other state, null included, logs a stop event.
        if (state == TrainingExecutionState.STARTED) {
            return tracker.logEvent(new AnalyticsEvent.PtoStartedEvent(
                    program, installment, session, totalSessions)
            );
        }

        return tracker.logEvent(new AnalyticsEvent.PtoStoppedEvent(
                program, installment, session, totalSessions)
        );
    }

    public ActionBuilder setGymUnit(String name) {
        // The name is passed as given, with no "N/A" substitution.
        return tracker.setUserProperty("bodytech_gym_unit", name);
    }

    public ActionBuilder trackSubscriptionPurchase(
            Subscription subscription,
            PartnerProduct partnerProduct,
            SubscriptionOffer subscriptionOffer,
            Partner partner
    ) {
        // Same guards and fallbacks as trackOnboardingPurchase; only the event class differs.
        if (subscription == null || subscriptionOffer == null) {
            return ActionBuilder.complete();
        }

        Boolean planType = null;
        String planName = "N/A";
        try {
            // A null partnerProduct throws here and leaves planType null and planName "N/A".
            planType = partnerProduct.productId != 11;
            // For example, a planType of "2" selects PERIODS[1], while "0", text, or null leave
            // "N/A".
            planName = valueOrNa(Subscription.PERIODS[Integer.parseInt(subscription.planType) - 1]);
        } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
            // Do nothing
        }

        String partnerName = partner != null ? valueOrNa(partner.name) : "N/A";
        return tracker.logEvent(new AnalyticsEvent.SubscriptionPurchasedEvent(
                planName, planType, valueOrNa(subscriptionOffer.getTitle()), partnerName
        ));
    }

    public ActionBuilder restoreEvent() {
        return tracker.logEvent(new AnalyticsEvent.SubscriptionRestoredEvent());
    }

    public ActionBuilder trackTrainingProgramCompleted(String title) {
        return tracker.logEvent(new AnalyticsEvent.TrainingProgramCompletedEvent(title));
    }

    /**
     * trainingStep must be non-null, because its type and day are read outside the try.
     */
    public ActionBuilder trackTrainingProgramStepCompleted(String trainingTitle, TrainingProgramStep trainingStep) {
        String name;
        String type = trainingStep.type == TrainingProgramStep.Type.FREECLASS
                ? "FREECLASS"
                : "INFORMATIONALVIDEO";
        try {
            name = trainingStep.title;
            // The title comes first, else the free class's activity name; any exception in that
            // lookup gives a null name.
            if (name == null) {
                name = trainingStep.freeClass.activityData.name;
            }
        } catch (Exception e) {
            name = null;
        }

        return tracker.logEvent(new AnalyticsEvent.TrainingProgramStepCompletedEvent(
                trainingTitle, trainingStep.day, type, name)
        );
    }

    public ActionBuilder trackTrainingProgramSubscribed(String title) {
        return tracker.logEvent(new AnalyticsEvent.TrainingProgramSubscribedEvent(title));
    }

    public ActionBuilder subscriptionAttemptEvent() {
        return tracker.logEvent(new AnalyticsEvent.VasSubscriptionAttemptEvent());
    }
}
