/*
 * Sends analytics events and user-profile attributes to Localytics for group classes,
 * subscriptions, the questionnaire, equipment, personal-training sessions, body measurements and
 * push deep links. Each public static method builds a fresh String-to-String attribute map from
 * its arguments, fills missing text with "N/A" through safe, and ends with one Localytics.tagEvent
 * or a series of setProfileAttribute calls. The only state kept between calls is the start hour
 * and minute of a group class, which a STARTED event records and later group-class events read.
 * sendPTOEvent is the only asynchronous path: it waits for stored training feedback before it tags
 * anything.
 */
package com.quabenex.helper;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.quabenex.entity.BTUser;
import com.quabenex.entity.Coupon;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.entity.Exercise;
import com.quabenex.entity.ExerciseFeedback;
import com.quabenex.entity.FreeClassInformation;
import com.quabenex.entity.Installment;
import com.quabenex.entity.Partner;
import com.quabenex.entity.PtoDisclosure;
import com.quabenex.entity.QuestionnaireAnswer;
import com.quabenex.entity.SerieFeedback;
import com.quabenex.entity.Training;
import com.quabenex.entity.TrainingFeedback;
import com.quabenex.entity.dashboard.ChartMeasure;
import com.quabenex.entity.dashboard.ChartPointMeasure;
import com.quabenex.infrastructure.Constants;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.manager.FeedbackManager;
import com.localytics.android.Localytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * All members are static, so callers use the class directly and every caller shares the same
 * group-class start time.
 */
public class LocalyticsHelper {

    /**
     * Phases of a group class. sendGroupClassEvent picks its event name by ordinal from
     * Constants.LocalyticsTags.GROUP_CLASS_EVENTS, so the order of these constants must match the
     * order of that array, and adding a constant needs a matching array entry.
     */
    public enum EventType {
        STARTED, STOPPED, ENDED, FEEDBACK
    }

    /**
     * Hour of day (0-23) taken when the last STARTED group-class event was sent, or -1 before any
     * has been sent. It is only written by a STARTED event and is never cleared, so any later
     * event reports the most recent start.
     */
    private static int startHour = -1;
    /**
     * Minute (0-59) paired with startHour and set at the same moment. Both are checked for -1
     * together before they are reported.
     */
    private static int startMinute = -1;

    /**
     * Turns null or empty text into "N/A" so that an attribute always carries a visible value.
     * Callers that lowercase the result get "n/a" for missing input.
     */
    private static String safe(String in) {
        return (in == null || in.isEmpty()) ? "N/A" : in;
    }

    /**
     * Rewrites a day/month/year date as day, full English month name and year, such as 07/11/2019
     * becoming 07 November 2019. The English locale is fixed so month names do not depend on the
     * device language. New formatters are built on each call, and a string that does not parse is
     * returned unchanged after its stack trace is printed.
     */
    private static String formatDate(String date) {
        SimpleDateFormat sdfIn = new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));
        SimpleDateFormat sdfOut = new SimpleDateFormat("dd MMMM yyyy", new Locale("en"));
        try {
            return sdfOut.format(sdfIn.parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            return date;
        }
    }

    /**
     * Tags one group-class phase event with the class details, timing and progress. Nothing is
     * sent if either the class or the event type is null. A STARTED call records the current time
     * in the shared start fields. Every other type adds end time, completed minutes and
     * percentage, and a FEEDBACK call also adds the rating. The start time is added to any event
     * type once it has been recorded, so STARTED must come first for later events to carry both
     * start and end.
     */
    public static void sendGroupClassEvent(FreeClassInformation freeClassInformation, EventType eventType, int completedDuration, String opinion) {
        Map<String, String> attributes = new HashMap<>();

        // Both checks are needed: the class supplies every attribute and the event type supplies
        // the event name through its ordinal.
        if (freeClassInformation != null && eventType != null) {
            // The class is named by its formatted publish date, so formatDate decides how the name
            // is shown.
            attributes.put(
                    "Name",
                    formatDate(freeClassInformation.publishedDate)
            );

            attributes.put(
                    "Total Duration (min)",
                    "" + freeClassInformation.duration
            );

            attributes.put(
                    "Calories (kcal)",
                    "" + freeClassInformation.caloriesSpent
            );

            attributes.put(
                    "Type",
                    freeClassInformation.activityName
            );

            // Without a presenter both instructor attributes still get "N/A", so the key set stays
            // the same whichever branch runs.
            if (freeClassInformation.presenter != null) {
                attributes.put(
                        "Instructor",
                        safe(freeClassInformation.presenter.getFullName())
                );

                attributes.put(
                        "Teacher Registration",
                        safe(freeClassInformation.presenter.getProfessionalRegistration())
                );
            } else {
                attributes.put(
                        "Instructor",
                        "N/A"
                );

                attributes.put(
                        "Teacher Registration",
                        "N/A"
                );
            }

            // A STARTED event overwrites the shared start time and skips the progress attributes,
            // because nothing has been completed yet.
            if (eventType == EventType.STARTED) {
                startHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                startMinute = Calendar.getInstance().get(Calendar.MINUTE);
            } else {
                // End time is added only after a start has been recorded at some point. Before
                // that, the event still carries duration and percentage but no timing.
                if (startHour != -1 && startMinute != -1) {
                    int endHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
                    int endMinute = Calendar.getInstance().get(Calendar.MINUTE);

                    attributes.put(
                            "End Hour",
                            "" + endHour
                    );

                    attributes.put(
                            "End Minute",
                            "" + endMinute
                    );
                }

                // completedDuration is taken as given and is not checked against the class
                // duration.
                attributes.put(
                        "Completed Duration (min)",
                        "" + completedDuration
                );

                // Integer percentage of the class duration, guarded against a zero duration. For
                // 15 completed minutes of a 40-minute class: 15 * 100 / 40 = 1500 / 40 = 37,
                // because integer division drops the fraction.
                attributes.put(
                        "Percentage Completed",
                        freeClassInformation.duration > 0 ? "" + (completedDuration * 100 / freeClassInformation.duration) : "N/A"
                );
            }

            // FEEDBACK also passes through the else branch above, so the rating is added on top of
            // the end and progress attributes. The opinion is stored without safe.
            if (eventType == EventType.FEEDBACK) {
                attributes.put(
                        "Rating",
                        opinion
                );
            }

            // This runs for every event type, so a STARTED event reports the time it just
            // recorded, and later events report the last recorded start.
            if (startHour != -1 && startMinute != -1) {
                attributes.put(
                        "Start Hour",
                        "" + startHour
                );

                attributes.put(
                        "Start Minute",
                        "" + startMinute
                );
            }

            // The event name comes from the enum position; for example, the third constant, ENDED,
            // reads index 2 of the array.
            Localytics.tagEvent(Constants.LocalyticsTags.GROUP_CLASS_EVENTS[eventType.ordinal()], attributes);
        }
    }

    /**
     * Tags a download of a group class with its name, duration, type and instructor. Unlike
     * sendGroupClassEvent, the instructor is read from the class's teacher field, and the
     * registration comes from the presenter only when one is present. A null class sends nothing.
     */
    public static void sendGroupClassDownloadedEvent(FreeClassInformation freeClassInformation) {
        Map<String, String> attributes = new HashMap<>();

        if (freeClassInformation != null) {
            attributes.put(
                    "Name",
                    formatDate(freeClassInformation.publishedDate)
            );

            attributes.put(
                    "Total Duration (min)",
                    "" + freeClassInformation.duration
            );

            attributes.put(
                    "Type",
                    freeClassInformation.activityName
            );

            attributes.put(
                    "Instructor",
                    freeClassInformation.teacher
            );

            // The presenter's registration is not wrapped in safe here, so "N/A" appears only when
            // there is no presenter at all.
            attributes.put(
                    "Teacher Registration",
                    freeClassInformation.presenter != null ? freeClassInformation.presenter.getProfessionalRegistration() : "N/A"
            );

            Localytics.tagEvent("Group Class Downloaded", attributes);
        }
    }

    /**
     * Tags a group class being favorited with the same attributes and fallbacks as the download
     * event. A null class sends nothing.
     */
    public static void sendGroupClassFavoritedEvent(FreeClassInformation freeClassInformation) {
        Map<String, String> attributes = new HashMap<>();

        if (freeClassInformation != null) {
            attributes.put(
                    "Name",
                    formatDate(freeClassInformation.publishedDate)
            );

            attributes.put(
                    "Total Duration (min)",
                    "" + freeClassInformation.duration
            );

            attributes.put(
                    "Type",
                    freeClassInformation.activityName
            );

            attributes.put(
                    "Instructor",
                    freeClassInformation.teacher
            );

            attributes.put(
                    "Teacher Registration",
                    freeClassInformation.presenter != null ? freeClassInformation.presenter.getProfessionalRegistration() : "N/A"
            );

            Localytics.tagEvent("Group Class Favorited", attributes);
        }
    }

    /**
     * Tags the sharing of a group-class conclusion. A null or empty channel is reported as "N/A".
     */
    public static void sendFreeClassSharedEvent(String channel) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Channel",
                safe(channel)
        );

        Localytics.tagEvent("Group Class Conclusion Shared", attributes);
    }

    /**
     * Tags the connection of an outside service. A missing service name is sent as "N/A".
     */
    public static void sendAppConnectedEvent(String connectedService) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "App",
                safe(connectedService)
        );

        Localytics.tagEvent("App Connected", attributes);
    }

    /**
     * Tags one profile change as an action plus old and new values. Each one is passed through
     * safe, so clearing a field shows up with "N/A" as its new value.
     */
    public static void sendProfileUpdatedEvent(String action, String oldValue, String newValue) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Action",
                safe(action)
        );

        attributes.put(
                "Old Value",
                safe(oldValue)
        );

        attributes.put(
                "New Value",
                safe(newValue)
        );

        Localytics.tagEvent("Profile Updated", attributes);
    }

    /**
     * Tags a help-article view with no attributes.
     */
    public static void sendHelpArticleViewedEvent() {
        Localytics.tagEvent("Help Article Viewed");
    }

    /**
     * Tags a subscription purchase with whether a coupon was used, the plan type, the discount
     * percentage and the coupon partner. Nothing is sent unless both the product and the price
     * disclosure are present. Any null, unparsable price or out-of-range plan index inside the try
     * block sets Type and Discount to "N/A" and leaves out any attribute the block had not
     * reached. For example, a null coupon fails on the first step, so Coupon Used is left out as
     * well.
     */
    public static void sendSubscriptionPurchasedEvent(CustomerProduct customerProduct, PtoDisclosure disclosure, Coupon coupon, Partner partner) {
        Map<String, String> attributes = new HashMap<>();

        if (customerProduct != null && disclosure != null) {
            try {
                // Coupon Used is "no" only when the coupon's product id equals the seven-day
                // personal-trainer id, and "yes" for any other id. A null coupon throws here and
                // is handled by the catch below.
                attributes.put(
                        "Coupon Used",
                        coupon.productId != CustomerProduct.ID_PERSONAL_TRAINER_7_DAYS ? "yes" : "no"
                );

                // planType is a 1-based number kept as text; "1" reads index 0. A value of 0, a
                // value past the array length or non-numeric text throws and falls into the catch.
                attributes.put(
                        "Type",
                        safe(CustomerProduct.PLAN_TYPES[Integer.parseInt(customerProduct.planType) - 1])
                );

                // Commas become dots, then every character other than digits, dots and the pipe
                // sign is stripped. For example, "R$ 79,90" becomes "79.90". Text left with more
                // than one dot, or with nothing left, makes parseFloat throw
                // NumberFormatException.
                float original = Float.parseFloat(disclosure.originalPrice.replaceAll(",", ".").replaceAll("[^0-9|\\.]", ""));
                float price = Float.parseFloat(disclosure.price.replaceAll(",", ".").replaceAll("[^0-9|\\.]", ""));
                // Discount as a float percentage of the original price. With 100.00 original and
                // 79.90 paid: (100.00 - 79.90) * 100 / 100.00 ≈ 20.1. The value is sent as Float
                // text, so it can carry several decimal places.
                attributes.put(
                        "Discount %",
                        "" + (((original - price) * 100.0f) / original)
                );
            } catch (NumberFormatException | NullPointerException | ArrayIndexOutOfBoundsException e) {
                // Both attributes are overwritten, so a Type value that succeeded before a later
                // price failure is replaced by "N/A" too.
                attributes.put(
                        "Type",
                        "N/A"
                );

                attributes.put(
                        "Discount %",
                        "N/A"
                );
            }

            // The partner is handled outside the try block, so it is reported even when the price
            // parsing failed.
            if (partner != null) {
                attributes.put(
                        "Coupon Partner",
                        safe(partner.name)
                );
            } else {
                attributes.put(
                        "Coupon Partner",
                        "N/A"
                );
            }

            Localytics.tagEvent("Subscription Purchased", attributes);
        }
    }

    /**
     * Tags a subscription restore with no attributes.
     */
    public static void sendRestoreEvent() {
        Localytics.tagEvent("Subscription Restored");
    }

    /**
     * Tags the completed fitness questionnaire and stores the same answers as application-scope
     * profile attributes. The position arguments index the answer-string arrays in
     * Constants.AnamneseIds.AnswerStrings, so each must be within its array's range. The
     * environment must not be null, because it is lowercased without safe. A null questionnaire
     * sends nothing and sets no profile attribute.
     */
    public static void sendAnamneseFulfilledEvent(QuestionnaireAnswer questionnaireAnswer, int levelposition, int weeklyTimePosition, int dailyTimePosition, int objectivePosition, int cardioPosition, String environment) {
        Map<String, String> attributes = new HashMap<>();

        if (questionnaireAnswer != null) {
            // Each answer is sent as the label stored at the chosen position, not as the raw
            // index.
            attributes.put(
                    "Level",
                    safe(Constants.AnamneseIds.AnswerStrings.FITNESS_LEVEL_STRINGS[levelposition])
            );

            attributes.put(
                    "Available Time",
                    safe(Constants.AnamneseIds.AnswerStrings.DAILY_TIME_STRINGS[dailyTimePosition])
            );

            attributes.put(
                    "Days in the Week",
                    safe(Constants.AnamneseIds.AnswerStrings.WEEKLY_TIME_STRINGS[weeklyTimePosition])
            );


            attributes.put(
                    "Main Goal",
                    safe(Constants.AnamneseIds.AnswerStrings.OBJECTIVE_STRINGS[objectivePosition])
            );

            // Height and weight come from the questionnaire object itself, while the other answers
            // come from the position arguments.
            attributes.put(
                    "Height",
                    safe("" + questionnaireAnswer.height)
            );

            attributes.put(
                    "Weight",
                    safe("" + questionnaireAnswer.weight)
            );

            // The environment is lowercased so it matches the lowercased environment values sent
            // by the PTO and environment-change events.
            attributes.put(
                    "Environment",
                    environment.toLowerCase()
            );

            attributes.put(
                    "Cardio Exercise",
                    safe(Constants.AnamneseIds.AnswerStrings.CARDIO_STRINGS[cardioPosition])
            );

            // The profile attributes repeat the event answers under their own names, so
            // profile-based targeting sees the latest answers. They are written before the event
            // is tagged.
            Localytics.setProfileAttribute(
                    "Fitness Level",
                    safe(Constants.AnamneseIds.AnswerStrings.FITNESS_LEVEL_STRINGS[levelposition]),
                    Localytics.ProfileScope.APPLICATION
            );

            Localytics.setProfileAttribute(
                    "Times Weekly User Workout",
                    safe(Constants.AnamneseIds.AnswerStrings.WEEKLY_TIME_STRINGS[weeklyTimePosition]),
                    Localytics.ProfileScope.APPLICATION
            );

            Localytics.setProfileAttribute(
                    "User's Workout Duration (min)",
                    safe(Constants.AnamneseIds.AnswerStrings.DAILY_TIME_STRINGS[dailyTimePosition]),
                    Localytics.ProfileScope.APPLICATION
            );

            Localytics.setProfileAttribute(
                    "Goals",
                    safe(Constants.AnamneseIds.AnswerStrings.OBJECTIVE_STRINGS[objectivePosition]),
                    Localytics.ProfileScope.APPLICATION
            );

            Localytics.setProfileAttribute(
                    "User's Workout Location",
                    environment.toLowerCase(),
                    Localytics.ProfileScope.APPLICATION
            );

            Localytics.tagEvent("Anamnesis Fulfilled", attributes);
        }
    }

    /**
     * Tags the equipment choice as yes/no flags. Both Booleans are unboxed, so a null argument
     * throws NullPointerException before anything is sent.
     */
    public static void sendEquipmentSelectedEvent(Boolean basicSetOnly, Boolean newTrainingRequested) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Basic Set Only",
                basicSetOnly ? "yes" : "no"
        );

        attributes.put(
                "New Training Request",
                newTrainingRequested ? "yes" : "no"
        );

        Localytics.tagEvent("Equipment Selected", attributes);
    }

    /**
     * Tags a change of training environment. Both values are lowercased after safe, so a missing
     * value is sent as "n/a".
     */
    public static void sendEnvironmentChangedEvent(String from, String to) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "From",
                safe(from).toLowerCase()
        );

        attributes.put(
                "To",
                safe(to).toLowerCase()
        );

        Localytics.tagEvent("Environment Changed", attributes);
    }

    /**
     * Tags the viewing of the PTO video tutorial for a lowercased environment, with "n/a" when it
     * is missing.
     */
    public static void sendPTOTutorialWatchedEvent(String environment) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Environment",
                safe(environment).toLowerCase()
        );

        Localytics.tagEvent("PTO Video Tutorial Watched", attributes);
    }

    /**
     * Tags the opening of the PTO exercise list for a lowercased environment, with "n/a" when it
     * is missing.
     */
    public static void sendPTOExerciseListAccessedEvent(String environment) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Environment",
                safe(environment).toLowerCase()
        );

        Localytics.tagEvent("PTO Exercise List Accessed", attributes);
    }

    /**
     * Tags the start of a personal-training installment with its deactivated-exercise count, start
     * time, duration, position among the training's installments, session number and environment.
     * The start time is read here directly and is not stored, unlike the group-class start.
     * Nothing is sent unless both the training and the installment are present, and
     * installment.exercises must be non-null for the count loop.
     */
    public static void sendPTOStartedEvent(Training training, Installment installment) {
        Map<String, String> attributes = new HashMap<>();
        // Installments are labelled by letter in order. The first n letters of this alphabet stand
        // for a training with n installments.
        String installments = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";

        if (training != null && installment != null) {
            // Counts exercises the user has switched off in this installment. With 8 exercises of
            // which 2 are disabled, the count is 2.
            int nDisabled = 0;
            for (Exercise exercise : installment.exercises) {
                if (!exercise.enabled) nDisabled++;
            }

            attributes.put(
                    "Number of Deactivated Exercises",
                    "" + nDisabled
            );

            // Calendar.getInstance is called separately for hour and minute, so both reflect the
            // current device time zone.
            attributes.put(
                    "Start Hour",
                    "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
            );

            attributes.put(
                    "Start Minute",
                    "" + Calendar.getInstance().get(Calendar.MINUTE)
            );

            // installmentTime, description, totalTraining and installmentName are passed straight
            // through without safe, so a null value is stored as null.
            attributes.put(
                    "Total Duration (min)",
                    installment.installmentTime
            );

            attributes.put(
                    "Current Installment",
                    installment.installmentDescription
            );

            // A training with 3 installments yields "ABC". The alphabet has 26 letters, so a
            // training must not have more than 26 installments, or substring throws.
            attributes.put(
                    "Training Installments",
                    installments.substring(0, training.installments.size())
            );

            // finishedSessions is text. The next session is that count plus one, so "4" becomes
            // "5", and null or non-numeric text gives "N/A".
            try {
                attributes.put(
                        "Current Session",
                        "" + (Integer.parseInt(installment.finishedSessions) + 1)
                );
            } catch (NumberFormatException e) {
                attributes.put(
                        "Current Session",
                        "N/A"
                );
            }

            attributes.put(
                    "Max Sessions",
                    installment.totalTraining
            );

            attributes.put(
                    "Muscle Groups",
                    installment.installmentName
            );

            attributes.put(
                    "Environment",
                    safe(training.environment).toLowerCase()
            );

            Localytics.tagEvent("PTO Started", attributes);
        }
    }

    /**
     * Tags a PTO Stopped or PTO Completed event after loading the stored personal-trainer training
     * feedback through FeedbackManager. The event is built and sent from the onSuccess callback,
     * so it arrives later than the call returns. If the lookup fails or is cancelled, no event is
     * tagged. The parameters are final because the anonymous listener reads them. Nothing is
     * requested unless both the training and the installment are present.
     */
    public static void sendPTOEvent(final Training training, final Installment installment, Context context, final Boolean fromExerciseList, final EventType eventType) {
        if (training != null && installment != null) {
            // A new manager is built on each call from the given context, and the request is keyed
            // by the personal-trainer product type as a string.
            FeedbackManager feedbackManager = new FeedbackManager(context);
            feedbackManager.getTrainingFeedbackForProgram(
                    String.valueOf(CustomerProduct.TYPE_PERSONAL_TRAINER),
                    new OperationListener<TrainingFeedback>() {
                        @Override
                        public void onSuccess(TrainingFeedback result) {
                            // The map is created inside the callback, so each feedback result
                            // produces its own attribute set.
                            Map<String, String> attributes = new HashMap<>();
                            String installments = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
                            // These accumulate the done-exercise count and the load and repetition
                            // totals across all series of all exercises in the returned feedback.
                            int nDone = 0;
                            float totalWeight = 0;
                            int totalRepetitions = 0;

                            // Only exercises flagged done count toward completion, regardless of
                            // how many series were logged for them.
                            for (Exercise exercise : installment.exercises) {
                                if (exercise.done) {
                                    nDone++;
                                }
                            }

                            // Null or empty feedback lists at either level are skipped, leaving
                            // the totals at zero.
                            if (result.exercisesFeedbacks != null && !result.exercisesFeedbacks.isEmpty()) {
                                for (ExerciseFeedback exerciseFeedback : result.exercisesFeedbacks) {
                                    if (exerciseFeedback.seriesFeedbacks != null && !exerciseFeedback.seriesFeedbacks.isEmpty()) {
                                        for (SerieFeedback serieFeedback : exerciseFeedback.seriesFeedbacks) {
                                            try {
                                                totalWeight = totalWeight + Float.parseFloat(serieFeedback.serieLoad);
                                            } catch (NumberFormatException e) {
                                                // loads that are not numbers are left out of the total
                                            }

                                            // Repetitions are added even when the load beside them
                                            // failed to parse. Two series of 10 repetitions at
                                            // loads "20" and "abc" give weight 20.0 and
                                            // repetitions 20.
                                            totalRepetitions = totalRepetitions + serieFeedback.repetitionsPerformed;
                                        }
                                    }
                                }
                            }

                            attributes.put(
                                    "From Exercises List",
                                    fromExerciseList ? "yes" : "no"
                            );

                            // The end time is read when the feedback arrives, not when
                            // sendPTOEvent was called.
                            attributes.put(
                                    "End Hour",
                                    "" + Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
                            );

                            attributes.put(
                                    "End Minute",
                                    "" + Calendar.getInstance().get(Calendar.MINUTE)
                            );

                            // Integer percentage of done exercises over
                            // installment.totalExercises, such as 7 done of 9 giving 700 / 9 = 77.
                            attributes.put(
                                    "Percentage Completed",
                                    "" + (nDone * 100 / installment.totalExercises)
                            );

                            attributes.put(
                                    "Total Weight",
                                    "" + totalWeight
                            );

                            attributes.put(
                                    "Total Number Repetitions",
                                    "" + totalRepetitions
                            );

                            attributes.put(
                                    "Total Duration (min)",
                                    installment.installmentTime
                            );

                            attributes.put(
                                    "Current Installment",
                                    installment.installmentDescription
                            );

                            // The same letter labelling as sendPTOStartedEvent, with the same
                            // limit of 26 installments.
                            attributes.put(
                                    "Training Installments",
                                    installments.substring(0, training.installments.size())
                            );

                            // Session number is finishedSessions plus one, as in the start event,
                            // with "N/A" for unparsable text.
                            try {
                                attributes.put(
                                        "Current Session",
                                        "" + (Integer.parseInt(installment.finishedSessions) + 1)
                                );
                            } catch (NumberFormatException e) {
                                attributes.put(
                                        "Current Session",
                                        "N/A"
                                );
                            }

                            attributes.put(
                                    "Max Sessions",
                                    installment.totalTraining
                            );

                            attributes.put(
                                    "Muscle Groups",
                                    installment.installmentName
                            );

                            attributes.put(
                                    "Environment",
                                    safe(training.environment).toLowerCase()
                            );

                            // Only STOPPED selects the stopped event. Any other event type,
                            // including null, is reported as completed.
                            if (eventType == EventType.STOPPED)
                                Localytics.tagEvent("PTO Stopped", attributes);
                            else
                                Localytics.tagEvent("PTO Completed", attributes);
                        }

                        // Errors, cancellation and progress are ignored, so a failed feedback
                        // lookup sends no PTO event at all.
                        @Override
                        public void onError(OperationError error) {

                        }

                        @Override
                        public void onCancel() {

                        }

                        @Override
                        public void onProgressUpdate(int progress) {

                        }
                    }
            );
        }
    }

    /**
     * Tags the watching of an exercise preview with its code, name, series and whether it was
     * opened from the exercise list. fromExerciseList is unboxed, so it must not be null.
     */
    public static void sendPTOPreviewViewedEvent(String code, String name, String serie, Boolean fromExerciseList) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Exercise Code",
                safe(code)
        );

        attributes.put(
                "Exercise Name",
                safe(name)
        );

        attributes.put(
                "Serie",
                safe(serie)
        );

        attributes.put(
                "From Exercises List",
                fromExerciseList ? "yes" : "no"
        );

        Localytics.tagEvent("PTO Exercise Preview Watched", attributes);
    }

    /**
     * Tags the viewing of an exercise note with the same four attributes as the preview event. A
     * null fromExerciseList throws on unboxing.
     */
    public static void sendPTONoteViewedEvent(String code, String name, String serie, Boolean fromExerciseList) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Exercise Code",
                safe(code)
        );

        attributes.put(
                "Exercise Name",
                safe(name)
        );

        attributes.put(
                "Serie",
                safe(serie)
        );

        attributes.put(
                "From Exercises List",
                fromExerciseList ? "yes" : "no"
        );

        Localytics.tagEvent("Note Viewed", attributes);
    }

    /**
     * Tags the creation of an exercise note with the exercise details and the note text. Missing
     * text becomes "N/A", and fromExerciseList must not be null.
     */
    public static void sendPTONoteCreatedViewedEvent(String code, String name, String note, String serie, Boolean fromExerciseList) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Exercise Code",
                safe(code)
        );

        attributes.put(
                "Exercise Name",
                safe(name)
        );

        attributes.put(
                "Serie",
                safe(serie)
        );

        attributes.put(
                "Note",
                safe(note)
        );

        attributes.put(
                "From Exercises List",
                fromExerciseList ? "yes" : "no"
        );

        Localytics.tagEvent("Note Created", attributes);
    }

    /**
     * Tags the opening of the music player. The map is empty, so the event carries no attributes.
     */
    public static void sendPTOMusicPlayerViewedEvent() {
        Map<String, String> attributes = new HashMap<>();

        Localytics.tagEvent("PTO Music Player Viewed", attributes);
    }

    /**
     * Tags music playback with its source, or "N/A" when none is given.
     */
    public static void sendPTOMusicPlayerPlayedEvent(String musicSource) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Music Source",
                safe(musicSource)
        );

        Localytics.tagEvent("PTO Music Player Played", attributes);
    }

    /**
     * Tags the sharing of a PTO conclusion on a channel, with "N/A" for a missing channel.
     */
    public static void sendPTOConclusionSharedEvent(String channel) {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "Channel",
                safe(channel)
        );

        Localytics.tagEvent("PTO Conclusion Shared", attributes);
    }

    /**
     * Stores the newest body measurement as two application-scope profile attributes: the value as
     * text and its date as returned by getDate. Each listed chart type writes its own pair of
     * keys, so updating one measure leaves the others untouched.
     */
    public static void updateUserProfileMeasure(ChartPointMeasure chartPointMeasure, ChartMeasure.ChartType chartType) {
        // Chart types without a case here set nothing.
        switch (chartType) {
            case WEIGHT:
                Localytics.setProfileAttribute(
                        "Current Weight (Kg)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Weight Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case HEIGHT:
                Localytics.setProfileAttribute(
                        "Current Height (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Height Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case WAIST:
                Localytics.setProfileAttribute(
                        "Current Waist (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Waist Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case HIP:
                Localytics.setProfileAttribute(
                        "Current Hip (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Hip Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case CHEST:
                Localytics.setProfileAttribute(
                        "Current Chest (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Chest Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case RIGHT_ARM:
                Localytics.setProfileAttribute(
                        "Current Right Arm (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Right Arm Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case LEFT_ARM:
                Localytics.setProfileAttribute(
                        "Current Left Arm (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Left Arm Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case RIGHT_THIGH:
                Localytics.setProfileAttribute(
                        "Current Right Thigh (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Right Thigh Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case LEFT_THIGH:
                Localytics.setProfileAttribute(
                        "Current Left Thigh (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Left Thigh Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case LEFT_LEG:
                Localytics.setProfileAttribute(
                        "Current Left Leg (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Left Leg Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
            case RIGHT_LEG:
                Localytics.setProfileAttribute(
                        "Current Right Leg (cm)",
                        "" + chartPointMeasure.getValue(),
                        Localytics.ProfileScope.APPLICATION
                );

                Localytics.setProfileAttribute(
                        "Last Right Leg Updated Date",
                        chartPointMeasure.getDate(),
                        Localytics.ProfileScope.APPLICATION
                );
                break;
        }
    }

    /**
     * Sets the organization-scope Subscription Type profile attribute from the stored user's
     * premium flag and the user's partners. The stored user must exist, because its isPremium text
     * is read without a null check.
     */
    public static void updateUserProfileSubscriptionType(Context context, List<Partner> partners) {
        BTUser BTUser = Utilities.BTUserUtils.getStoredUserInfo(context);
        // isPremium is text. parseBoolean is true only for "true" in any letter case, and null or
        // any other text counts as free.
        Boolean isPremium = Boolean.parseBoolean(BTUser.isPremium);

        String subscriptionType;

        if (isPremium) subscriptionType = "Premium";
        else subscriptionType = "Free";

        // A partner with id 1 replaces the plain Premium/Free label with its own paid and unpaid
        // labels, still chosen by the premium flag. Other partners leave the label as it was.
        if (partners != null) {
            for (Partner partner : partners) {
                // The loop stops at the first matching partner, so duplicates of id 1 change
                // nothing further.
                if (partner.partnerId == 1) {
                    if (isPremium) {
                        subscriptionType = "TIM Adimplente";
                    } else {
                        subscriptionType = "TIM Inadimplente";
                    }

                    break;
                }
            }
        }

        // This attribute uses organization scope, unlike the application scope used for the other
        // profile attributes here.
        Localytics.setProfileAttribute(
                "Subscription Type",
                subscriptionType,
                Localytics.ProfileScope.ORGANIZATION
        );
    }

    /**
     * Returns the last path piece of the deep-link URL carried in a push notification's extras, or
     * null when there is no intent, no extras, no link, or too few pieces.
     */
    public static String handlePushIntent(Intent intent) {
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                if (extras.getString("ll_deep_link_url") != null) {
                    String[] splits = extras.getString("ll_deep_link_url").split("\\/");
                    // More than three pieces means there is at least one path segment after the
                    // host. A link made of only a scheme and host gives three pieces and returns
                    // null.
                    if (splits.length > 3) {
                        return splits[splits.length - 1];
                    }
                }
            }
        }

        // null means the intent carried no usable deep link.
        return null;
    }
}
