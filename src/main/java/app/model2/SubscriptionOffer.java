/*
 * Describes a purchasable subscription plan. The server JSON supplies the product code, trial
 * days, plan type and introductory discount terms; currency, title and price are left unset and
 * filled in later through setters. fromJsonArray maps a JSON array to offers in the same order,
 * and PlanType turns the numeric plan_type code into a plan length in months.
 */
package app.model2;

import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubscriptionOffer {

    private final String productCode;

    private final int trialDays;

    private final PlanType planType;

    private final double introductoryDiscount;

    private final int discountedRecurrences;

    /**
     * currency, title and price are not read from JSON; until their setters run they are null,
     * null and 0.0.
     */
    private String currency;

    private String title;

    private double price;

    public SubscriptionOffer(final String productCode,
                             final int trialDays,
                             final PlanType planType,
                             final double introductoryDiscount,
                             final int discountedRecurrences) {
        this.productCode = productCode;
        this.trialDays = trialDays;
        this.planType = planType;
        this.introductoryDiscount = introductoryDiscount;
        this.discountedRecurrences = discountedRecurrences;
    }

    /**
     * Missing keys default to an empty code, 0 trial days, a 0 discount and 0 recurrences. An
     * unknown or missing plan_type is read as 0 and maps to a null planType.
     */
    public static SubscriptionOffer fromJson(JSONObject jsonObject) {
        String productCode = jsonObject.optString("product_code");
        int trialDays = jsonObject.optInt("days_of_trial");
        PlanType planType = PlanType.fromCode(jsonObject.optInt("plan_type"));
        double introductoryDiscount = jsonObject.optDouble("introductory_percentage_discount", 0);
        int discountedRecurrences = jsonObject.optInt("discounted_recurrences", 0);

        return new SubscriptionOffer(productCode, trialDays, planType, introductoryDiscount, discountedRecurrences);
    }

    public static List<SubscriptionOffer> fromJsonArray(JSONArray jsonArray) {
        List<SubscriptionOffer> subscriptionOffers = new ArrayList<>();
        // Offers keep the array order; an empty array gives an empty list.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            subscriptionOffers.add(SubscriptionOffer.fromJson(jsonObject));
        }
        return subscriptionOffers;
    }

    public String getCurrency() {
        return currency;
    }

    public int getTrialDays() {
        return trialDays;
    }

    public int getDiscountedRecurrences() {
        return discountedRecurrences;
    }

    public double getIntroductoryDiscount() {
        return introductoryDiscount;
    }

    public PlanType getPlanType() {
        return planType;
    }

    public String getTitle() {
        return title;
    }

    public double getPrice() {
        return price;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public enum PlanType {
        /**
         * 1 / 4d is floating-point division and gives 0.25 months; the integer division 1 / 4
         * would give 0.
         */
        WEEKLY(3, 1 / 4d),
        MONTHLY(1, 1),
        SEMIANNUAL(4, 6),
        YEARLY(2, 12);

        private final int code;
        private final double months;
        /**
         * The codes are not in declaration order (3, 1, 4, 2), so lookups go through this map
         * instead of ordinal. The static block fills it after the constants exist.
         */
        private static final SparseArray<PlanType> BY_CODE = new SparseArray<>();
        static {
            for (PlanType planType : values()) {
                BY_CODE.put(planType.code, planType);
            }
        }

        PlanType(int code, double months) {
            this.code = code;
            this.months = months;
        }

        /**
         * Returns null for a code with no plan, such as 0 or 5. fromCode(4) returns SEMIANNUAL,
         * whose getMonths gives 6.
         */
        public static PlanType fromCode(int code) {
            return BY_CODE.get(code);
        }

        public double getMonths() {
            return months;
        }

        public int getCode() {
            return code;
        }
    }
}
