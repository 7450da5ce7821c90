package app.legacy.util;

import io.reactivex.Completable;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;

import com.quabenex.legacy.entity.Partner;
import com.quabenex.legacy.infrastructure.AppUtils.UserDataStore;
import com.salesforce.marketingcloud.sfmcsdk.SFMCSdk;

import io.reactivex.schedulers.Schedulers;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import analytics.events.SfmcTracker;
import app.log.WorkoutStatusEvents;
import app.model2.AuthRequest;
import app.model2.GymClass;
import app.model2.PartnerProduct;
import app.model2.Subscription;
import app.model2.SubscriptionOffer;

/**
 * Static helpers that send tracking events and profile attributes through the SFMC SDK. Each built
 * operation is started at once with A().
 */
public abstract class AnalyticsEvents
{
    /**
     * These formatters are shared and SimpleDateFormat is not thread-safe, so concurrent
     * reformatDate calls can corrupt results.
     */
    private static final SimpleDateFormat inputDateFormat
            = new SimpleDateFormat("dd/MM/yyyy", new Locale("en"));

    private static final SimpleDateFormat displayDateFormat
            = new SimpleDateFormat("dd MMMM yyyy", new Locale("en"));

    /**
     * The attribute update is deferred until SFMCSdk hands over an SDK instance.
     */
    private static Completable updateProfileAttributes(Map<String, String> attributes)
    {
        return Completable.fromAction(
                () ->
                {
                    SFMCSdk.requestSdk(
                        sdk ->
                        {
                            sdk.getIdentity().setProfileAttributes(attributes);
                        }
                    );
                }
        );
    }

    /**
     * Turns "dd/MM/yyyy" into "dd MMMM yyyy". For example, 05/03/2020 becomes 05 March 2020.
     * Unparseable input is returned unchanged.
     */
    private static String reformatDate(String dateStr)
    {
        String result;

        try
        {
            Date date = inputDateFormat.parse(dateStr);
            result = displayDateFormat.format(date);
        }
        catch (ParseException e)
        {
            e.printStackTrace();

            return dateStr;
        }

        return result;
    }

    public static String getDeepLinkId(Intent intent)
    {
        if(intent != null)
        {
            BaseBundle args = intent.getExtras();

            if(args != null && args.getString("ll_deep_link_url") != null)
            {
                String deepLinkUrl = args.getString("ll_deep_link_url");

                String[] parts = deepLinkUrl.split("\\/");

                if(parts.length > 3)
                {
                    String id = parts[parts.length - 1];

                    return id;
                }
            }
        }

        return null;
    }

    /**
     * Treats both null and empty as "N/A".
     */
    private static String orNotAvailable(String value)
    {
        return value != null && !value.isEmpty() ? value : "N/A";
    }

    public static void trackAccountDeleted(Context context)
    {
        Map<String, String> params = new HashMap<>();

        sendEvent("Account Deleted", params, context).subscribe();
    }

    public static void trackWorkoutCompleted(
            GymClass gymClass,
            WorkoutStatus status,
            int groupClassId,
            String zoomUri,
            Context context
    )
    {
        Map<String, String> params = new HashMap<>();

        // Nothing is sent unless both the class and the status are given.
        if(gymClass != null && status != null)
        {
            params.put("Name", reformatDate(gymClass.publishedDate));
            params.put("Total Duration (min)", gymClass.duration + "");

            params.put("Type", gymClass.activityName);

            if(gymClass.presenter != null)
                params.put("Instructor", orNotAvailable(gymClass.presenter.getFullName()));
            else
                params.put("Instructor", "N/A");

            // The event name is looked up by status ordinal, so eventNames must keep the STARTED,
            // STOPPED, ENDED order.
            sendEvent(WorkoutStatusEvents.eventNames[status.ordinal()], params, context).subscribe();
        }
    }

    public static void trackOnboardingFreePlanSelected(Context context)
    {
        Map<String, String> params = new HashMap<>();

        sendEvent("Onboarding Plans Selected Free Plan", params, context).subscribe();
    }

    public static void trackOnboardingPhonePlanSelected(Context context)
    {
        Map<String, String> params = new HashMap<>();

        sendEvent("Onboarding Plans Selected Phone Plan", params, context).subscribe();
    }

    public static void trackOnboardingSkipped(Context context)
    {
        Map<String, String> params = new HashMap<>();

        sendEvent("Onboarding Plans Skipped", params, context).subscribe();
    }

    public static void trackSubscriptionRestored(Context context)
    {
        Map<String, String> params = new HashMap<>();

        sendEvent("Subscription Restored", params, context).subscribe();
    }

    public static void trackSubscriptionPurchased(
            Subscription subscription,
            SubscriptionOffer offer,
            PartnerProduct product,
            Partner partner,
            Context context
    )
    {
        Map<String, String> params = new HashMap<>();

        if(subscription != null && offer != null)
        {
            try
            {
                // A product id of 11 reports "no" coupon. A null product throws here, so only
                // "Type" is set to N/A and the coupon and price entries are skipped.
                String couponUsed = product.productId != 11 ? "yes" : "no";
                params.put("CouponUsed", couponUsed);
                String title = orNotAvailable(offer.getTitle());
                params.put("Price", title);
                // planType is 1-based. For example, "1" selects PERIODS[0]. Bad or out-of-range
                // values fall to the catch block.
                int planIndex = Integer.parseInt(subscription.planType) - 1;
                String period = orNotAvailable(Subscription.PERIODS[planIndex]);
                params.put("Type", period);

            }
            catch (
                    NumberFormatException |
                    NullPointerException |
                    ArrayIndexOutOfBoundsException e
            )
            {
                params.put("Type", "N/A");
            }

            if(partner != null && partner.name != null)
                params.put("CouponPartner", orNotAvailable(partner.name));
            else
                params.put("CouponPartner", "N/A");

            sendEvent("Subscription Purchased", params, context).subscribe();
        }
    }

    public static void trackOnboardingPlanPurchased(
            Subscription subscription,
            SubscriptionOffer offer,
            PartnerProduct product,
            Partner partner,
            Context context
    )
    {
        Map<String, String> params = new HashMap<>();

        if(subscription != null && offer != null)
        {
            try
            {
                String couponUsed = product.productId != 11 ? "yes" : "no";
                params.put("CouponUsed", couponUsed);
                String title = orNotAvailable(offer.getTitle());
                params.put("Price", title);
                int planIndex = Integer.parseInt(subscription.planType) - 1;
                String period = orNotAvailable(Subscription.PERIODS[planIndex]);
                params.put("Type", period);

            }
            catch (
                    NumberFormatException |
                    NullPointerException |
                    ArrayIndexOutOfBoundsException e
            )
            {
                params.put("Type", "N/A");
            }

            if(partner != null && partner.name != null)
                params.put("CouponPartner", orNotAvailable(partner.name));
            else
                params.put("CouponPartner", "N/A");

            sendEvent("Plan Purchased on Onboarding", params, context).subscribe();
        }
    }

    public static void trackVasSubscriptionAttempt(
            String operator,
            String plan,
            Context context
    )
    {
        Map<String, String> params = new HashMap<>();

        params.put("Carrier", orNotAvailable(operator));
        params.put("Plan", orNotAvailable(plan));

        sendEvent("VAS Subscription Attempt", params, context).subscribe();
    }

    public static void updateUserDemographics(String gender, Date birthday)
    {
        Map<String, String> attributes = new HashMap<>();

        if(birthday != null)
        {
            String dateString = new SimpleDateFormat(
                "yyyy-MM-dd",
                Locale.getDefault()
            ).format(birthday);

            long timestampMs = birthday.getTime();
            int age = UserDataStore.calculateAge(timestampMs);

            attributes.put("age", age > 0 ? age + "" : "N/A");
            attributes.put("birthdate", dateString);
        }

        // Gender is stored as given, even when null.
        attributes.put("gender", gender);

        updateProfileAttributes(attributes).subscribe();
    }

    public static void updateGymUnit(Context context, String unit)
    {
        Map<String, String> attributes = new HashMap<>();

        attributes.put("bodytech_gym_unit", unit);

        updateProfileAttributes(attributes).subscribe();
    }

    public static void updateLastGroupClassDate(Date completedDate)
    {
        Map<String, String> attributes = new HashMap<>();

        attributes.put(
                "lastGroupClassCompletedDate",
                new SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                ).format(completedDate)
        );

        updateProfileAttributes(attributes).subscribe();
    }

    /**
     * The tracking operation is set to run on RxJava's io scheduler before it is returned. The
     * context argument is not used.
     */
    private static Completable sendEvent(String eventName, Map params, Context context)
    {
        return SfmcTracker.trackEvent(eventName, params)
                .subscribeOn(Schedulers.io())
                .onErrorComplete();
    }

    public static void syncUserProfile(Context context)
    {
        if(UserDataStore.hasEmail(context))
        {
            AuthRequest authData = UserDataStore.loadUserData(context);

            Map<String, String> attributes = new HashMap<>();

            if(authData.profilePhoto != null)
            {
                // The profilePhoto field is read as an epoch-millisecond value and stored as the
                // birthdate.
                Date birthdate = new Date(authData.profilePhoto);

                String birthdateString = new SimpleDateFormat(
                        "yyyy-MM-dd",
                        Locale.getDefault()
                ).format(birthdate);

                attributes.put("birthdate", birthdateString);
            }

            int age = UserDataStore.getUserAge(authData);

            String gender = UserDataStore.getGenderLabel(authData);

            // A gender label of "None" is reported as "N/A". A null label would throw here.
            gender = gender.equals("None") ? "N/A" : orNotAvailable(gender);

            attributes.put("gender", gender);

            attributes.put("age", age > 0 ? age + "" : "N/A");

            updateProfileAttributes(attributes).subscribe();
        }
    }

    public enum WorkoutStatus { STARTED, STOPPED, ENDED }
}
