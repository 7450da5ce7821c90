/*
 * Defines a fixed set of analytics events, each turning its constructor arguments into a constant
 * event name and an optional Android Bundle of parameters. Callers build an event, then read
 * eventName() and toBundle(). Bundle keys come from the shared EventParam constants, so one
 * concept uses one key across events. Events without data inherit the null bundle. The others
 * build a new Bundle on every call, so changing a returned bundle never touches the event or later
 * bundles.
 */
package analytics.events;

import android.os.Bundle;

/**
 * Each concrete event is a static nested subclass whose fields are private, final and set only in
 * its constructor, so an event never changes after it is built.
 */
abstract class AnalyticsEvent {
  /**
   * Every subclass returns a fixed snake_case literal, so all instances of one class report the
   * same name whatever data they carry.
   */
  abstract String eventName();

  // Events without parameters send no bundle.
  Bundle toBundle() {
    return null;
  }

  /**
   * Because the constructor is private, only code inside this top-level class can call it, so the
   * nested classes below are the only possible subclasses.
   */
  private AnalyticsEvent() {
  }

  /**
   * All four values are put even when null, so a null step title is stored as a STEP_TITLE key
   * with a null value rather than left out.
   */
  static class TrainingProgramStepCompletedEvent extends AnalyticsEvent {
    private final String name;
    private final int dayNumber;
    private final String stepType;
    private final String stepTitle;

    /**
     * stepType comes before stepTitle and both are Strings, so a call with the two swapped still
     * compiles and the mistake only shows in the sent data.
     */
    TrainingProgramStepCompletedEvent(String name, int dayNumber, String stepType, String stepTitle) {
      this.name = name;
      this.dayNumber = dayNumber;
      this.stepType = stepType;
      this.stepTitle = stepTitle;
    }

    @Override
    String eventName() {
      return "training_program_step_completed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      // dayNumber is stored with putInt, so anything reading the bundle must fetch it as an int,
      // not as a String.
      bundle.putInt(EventParam.DAY_NUMBER.key, dayNumber);
      bundle.putString(EventParam.STEP_TYPE.key, stepType);
      bundle.putString(EventParam.STEP_TITLE.key, stepTitle);
      return bundle;
    }
  }

  /**
   * The four events that carry only NAME (program completed and subscribed, challenge subscribed
   * and completed) build the same one-entry bundle and differ only in eventName().
   */
  static class TrainingProgramCompletedEvent extends AnalyticsEvent {
    private final String name;

    TrainingProgramCompletedEvent(String name) {
      this.name = name;
    }

    @Override
    String eventName() {
      return "training_program_completed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      return bundle;
    }
  }

  static class TrainingProgramSubscribedEvent extends AnalyticsEvent {
    private final String name;

    TrainingProgramSubscribedEvent(String name) {
      this.name = name;
    }

    @Override
    String eventName() {
      return "training_program_subscribed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      return bundle;
    }
  }

  /**
   * Carries the same parameters as TrainingProgramStepCompletedEvent, except that the step title
   * is optional here.
   */
  static class ChallengeStepCompletedEvent extends AnalyticsEvent {
    private final String name;
    private final int dayNumber;
    private final String stepTitle;
    private final String stepType;

    /**
     * The fields are declared title before type but assigned by name, so callers must follow the
     * constructor's type-then-title order.
     */
    ChallengeStepCompletedEvent(String name, int dayNumber, String stepType, String stepTitle) {
      this.name = name;
      this.dayNumber = dayNumber;
      this.stepTitle = stepTitle;
      this.stepType = stepType;
    }

    @Override
    String eventName() {
      return "challenge_step_completed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      bundle.putInt(EventParam.DAY_NUMBER.key, dayNumber);
      bundle.putString(EventParam.STEP_TYPE.key, stepType);
      // With a null title STEP_TITLE is left out entirely, so the bundle holds just three entries:
      // NAME, DAY_NUMBER and STEP_TYPE.
      if (stepTitle != null) {
        bundle.putString(EventParam.STEP_TITLE.key, stepTitle);
      }
      return bundle;
    }
  }

  static class ChallengeSubscribedEvent extends AnalyticsEvent {
    private final String name;

    ChallengeSubscribedEvent(String name) {
      this.name = name;
    }

    @Override
    String eventName() {
      return "challenge_subscribed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      return bundle;
    }
  }

  static class ChallengeCompletedEvent extends AnalyticsEvent{
    private final String name;

    ChallengeCompletedEvent(String name) {
      this.name = name;
    }

    @Override
    String eventName() {
      return "challenge_completed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      return bundle;
    }
  }

  /**
   * The started, stopped and completed PTO events carry the same four values under the same keys,
   * so only eventName() tells them apart.
   */
  static class PtoCompletedEvent extends AnalyticsEvent {
    private final String environment;
    private final String currentInstallment;
    private final int currentSession;
    private final int maxSession;

    /**
     * The last argument, maxSessions, is stored in the maxSession field and sent under the
     * MAX_SESSION key.
     */
    PtoCompletedEvent(String environment, String currentInstallment, int currentSession, int maxSessions) {
      this.environment = environment;
      this.currentInstallment = currentInstallment;
      this.currentSession = currentSession;
      maxSession = maxSessions;
    }

    @Override
    String eventName() {
      return "pto_completed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.ENVIRONMENT.key, environment);
      bundle.putString(EventParam.CURRENT_INSTALLMENT.key, currentInstallment);
      // The session counters go out as ints and the environment and installment as strings, so
      // session 3 of 12 is sent as the ints 3 and 12.
      bundle.putInt(EventParam.CURRENT_SESSION.key, currentSession);
      bundle.putInt(EventParam.MAX_SESSION.key, maxSession);
      return bundle;
    }
  }

  /**
   * Same fields, constructor and bundle layout as PtoCompletedEvent; only the event name differs.
   */
  static class PtoStoppedEvent extends AnalyticsEvent {
    private final String environment;
    private final String currentInstallment;
    private final int currentSession;
    private final int maxSession;

    PtoStoppedEvent(String environment, String currentInstallment, int currentSession, int maxSessions) {
      this.environment = environment;
      this.currentInstallment = currentInstallment;
      this.currentSession = currentSession;
      maxSession = maxSessions;
    }

    @Override
    String eventName() {
      return "pto_stopped";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.ENVIRONMENT.key, environment);
      bundle.putString(EventParam.CURRENT_INSTALLMENT.key, currentInstallment);
      bundle.putInt(EventParam.CURRENT_SESSION.key, currentSession);
      bundle.putInt(EventParam.MAX_SESSION.key, maxSession);
      return bundle;
    }
  }

  /**
   * Same fields, constructor and bundle layout as PtoCompletedEvent; only the event name differs.
   */
  static class PtoStartedEvent extends AnalyticsEvent {
    private final String environment;
    private final String currentInstallment;
    private final int currentSession;
    private final int maxSession;

    PtoStartedEvent(String environment, String currentInstallment, int currentSession, int maxSessions) {
      this.environment = environment;
      this.currentInstallment = currentInstallment;
      this.currentSession = currentSession;
      maxSession = maxSessions;
    }

    @Override
    String eventName() {
      return "pto_started";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.ENVIRONMENT.key, environment);
      bundle.putString(EventParam.CURRENT_INSTALLMENT.key, currentInstallment);
      bundle.putInt(EventParam.CURRENT_SESSION.key, currentSession);
      bundle.putInt(EventParam.MAX_SESSION.key, maxSession);
      return bundle;
    }
  }

  /**
   * The three group-class events carry the same four values under the same keys and differ only in
   * eventName().
   */
  static class GroupClassCompletedEvent extends AnalyticsEvent {
    private final String name;
    private final String category;
    private final int totalDuration;
    private final String instructor;

    GroupClassCompletedEvent(String name, String category, int totalDuration, String instructor) {
      this.name = name;
      this.category = category;
      this.totalDuration = totalDuration;
      this.instructor = instructor;
    }

    @Override
    String eventName() {
      return "group_class_completed";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      bundle.putString(EventParam.CATEGORY.key, category);
      // totalDuration is the only int here. The three strings are put even when null.
      bundle.putInt(EventParam.TOTAL_DURATION.key, totalDuration);
      bundle.putString(EventParam.INSTRUCTOR.key, instructor);
      return bundle;
    }
  }

  /**
   * Same layout as GroupClassCompletedEvent under the stopped name.
   */
  static class GroupClassStoppedEvent extends AnalyticsEvent {
    private final String name;
    private final String category;
    private final int totalDuration;
    private final String instructor;

    GroupClassStoppedEvent(String name, String category, int totalDuration, String instructor) {
      this.name = name;
      this.category = category;
      this.totalDuration = totalDuration;
      this.instructor = instructor;
    }

    @Override
    String eventName() {
      return "group_class_stopped";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      bundle.putString(EventParam.CATEGORY.key, category);
      bundle.putInt(EventParam.TOTAL_DURATION.key, totalDuration);
      bundle.putString(EventParam.INSTRUCTOR.key, instructor);
      return bundle;
    }
  }

  /**
   * Same layout as GroupClassCompletedEvent under the started name.
   */
  static class GroupClassStartedEvent extends AnalyticsEvent {
    private final String name;
    private final String category;
    private final int totalDuration;
    private final String instructor;

    GroupClassStartedEvent(String name, String category, int totalDuration, String instructor) {
      this.name = name;
      this.category = category;
      this.totalDuration = totalDuration;
      this.instructor = instructor;
    }

    @Override
    String eventName() {
      return "group_class_started";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      bundle.putString(EventParam.CATEGORY.key, category);
      bundle.putInt(EventParam.TOTAL_DURATION.key, totalDuration);
      bundle.putString(EventParam.INSTRUCTOR.key, instructor);
      return bundle;
    }
  }

  /**
   * Carries only name and instructor, with no category or duration. Its constructor is public, but
   * the class itself stays package-private.
   */
  static class LiveGroupClassPlayEvent extends AnalyticsEvent {
    private final String name;
    private final String instructor;

    public LiveGroupClassPlayEvent(String name, String instructor) {
      this.name = name;
      this.instructor = instructor;
    }

    @Override
    String eventName() {
      return "live_group_class_play";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.NAME.key, name);
      bundle.putString(EventParam.INSTRUCTOR.key, instructor);
      return bundle;
    }
  }

  /**
   * couponUsed is a nullable Boolean that decides in toBundle() whether the three purchase details
   * are sent at all.
   */
  static class SubscriptionPurchasedEvent extends AnalyticsEvent {
    private final String type;
    private final Boolean couponUsed;
    private final String price;
    private final String partner;

    SubscriptionPurchasedEvent(String type, Boolean couponUsed, String price, String partner) {
      this.type = type;
      this.couponUsed = couponUsed;
      this.price = price;
      this.partner = partner;
    }

    @Override
    String eventName() {
      return "subscription_purchased";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.TYPE.key, type);
      // Coupon, price and partner are added only when couponUsed is non-null. A call with
      // couponUsed null yields a bundle holding TYPE alone, even if a price and partner were
      // passed.
      if (couponUsed != null) {
        bundle.putBoolean(EventParam.COUPON_USED.key, couponUsed);
        bundle.putString(EventParam.PRICE.key, price);
        bundle.putString(EventParam.PARTNER.key, partner);
      }
      return bundle;
    }
  }

  /**
   * This event takes no parameters, so toBundle() is inherited and returns null, and callers must
   * handle a missing bundle.
   */
  static class SubscriptionRestoredEvent extends AnalyticsEvent {

    @Override
    String eventName() {
      return "subscription_restored";
    }
  }

  /**
   * Also takes no parameters and sends a null bundle.
   */
  static class OnboardingPlansSkippedEvent extends AnalyticsEvent {

    @Override
    String eventName() {
      return "onboarding_plans_skipped";
    }
  }

  /**
   * Same fields and bundle rule as SubscriptionPurchasedEvent, sent under a different event name.
   */
  static class PlanPurchasedOnboardingEvent extends AnalyticsEvent {
    private final String type;
    private final Boolean couponUsed;
    private final String price;
    private final String partner;

    PlanPurchasedOnboardingEvent(String type, Boolean couponUsed, String price, String partner) {
      this.type = type;
      this.couponUsed = couponUsed;
      this.price = price;
      this.partner = partner;
    }

    @Override
    String eventName() {
      return "plan_purchased_onboarding";
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      bundle.putString(EventParam.TYPE.key, type);
      // Same null gate as the subscription purchase: a null couponUsed sends TYPE only.
      if (couponUsed != null) {
        bundle.putBoolean(EventParam.COUPON_USED.key, couponUsed);
        bundle.putString(EventParam.PRICE.key, price);
        bundle.putString(EventParam.PARTNER.key, partner);
      }
      return bundle;
    }
  }

  /**
   * Also takes no parameters and sends a null bundle.
   */
  static class OnboardingPlansSelectedFreePlanEvent extends AnalyticsEvent {

    @Override
    String eventName() {
      return "onboarding_plans_selected_free_plan";
    }
  }

  /**
   * Also takes no parameters and sends a null bundle.
   */
  static class OnboardingPlansSelectPhonePlanEvent extends AnalyticsEvent {

    @Override
    String eventName() {
      return "onboarding_plans_select_phone_plan";
    }
  }

  /**
   * Also takes no parameters and sends a null bundle.
   */
  static class VasSubscriptionAttemptEvent extends AnalyticsEvent {

    @Override
    String eventName() {
      return "vas_subscription_attempt";
    }
  }

  /**
   * Also takes no parameters and sends a null bundle.
   */
  static class AccountDeletedEvent extends AnalyticsEvent {

    @Override
    String eventName() {
      return "account_deleted";
    }
  }

  /**
   * Sends a single boolean under the CHECKED key, taken from subscribed.
   */
  static class NewsletterEvent extends AnalyticsEvent {
    private final Boolean subscribed;
    NewsletterEvent(Boolean subscribed) {
      this.subscribed = subscribed;
    }

    @Override
    Bundle toBundle() {
      Bundle bundle = new Bundle();
      // putBoolean takes a primitive boolean, so subscribed is unboxed here and must not be null
      // when the bundle is built.
      bundle.putBoolean(EventParam.CHECKED.key, subscribed);
      return bundle;
    }

    @Override
    String eventName() {
      return "newsletter";
    }
  }
}
