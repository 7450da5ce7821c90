package app.log;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.List;

import app.model2.ChannelInfo;

/**
 * The backend's addresses. They are built on the production host unless staging is switched on.
 * The system property {@value #BACKEND_PROPERTY}, when set to a base such as
 * "http://127.0.0.1:8085", points every backend host at that server: {@link #resolve} keeps the
 * path and query of a URL and swaps its scheme and host; the network clients pass every request
 * URL through it.
 */
public final class ApiUrls {
    public static final String BACKEND_PROPERTY = "quabenex.backend.url";

    private static final String PRODUCTION_HOST = "https://api.backend.example";
    private static final String STAGING_HOST = "https://api.staging.backend.example";
    private static final String[] BACKEND_HOSTS = {
            "api.backend.example", "api.staging.backend.example", "api.example",
            "services.example", "microservices.example"
    };
    private static final String STREAM_HOST = "https://media.example";

    private static boolean stagingEnabled;

    public static String LOGIN_URL;
    public static String EXTERNAL_LOGIN_URL;
    public static String SIGN_UP_URL;
    public static String LINK_ACCOUNT_URL;
    public static String USER_URL;
    public static String BANNER_URL;
    public static String COMMENTS_URL;
    public static String NEW_COMMENT_URL;
    public static String LIKE_COMMENT_URL;
    public static String REPLY_COMMENT_URL;
    public static String REPORT_COMMENT_URL;
    public static String forgotPasswordUrl;
    public static String userAccountUrl;
    public static String userProfileUrl;
    public static String userEquipmentsUrl;
    public static String userEquipmentsUpdateUrl;
    public static String actionUrl;
    public static String activityListUrl;
    public static String presenterListUrl;
    public static String freeClassUrl;
    public static String freeClassCheckUrl;
    public static String freeClassLikeUrl;
    public static String freeClassFeedbackUrl;
    public static String freeClassFilterUrl;
    public static String freeClassFilterByPresenterUrl;
    public static String freeClassFilterByActivityUrl;
    public static String favoritesListUrl;
    public static String favoritesSaveUrl;
    public static String scheduleListUrl;
    public static String termsUrl;
    public static String parqUrl;
    public static String generateTrainingUrl;
    public static String trainingCountUrl;
    public static String trainingCheckinUrl;
    public static String measuresUrl;
    public static String dashboardUrl;
    public static String caloriesDetailUrl;
    public static String timeDetailUrl;
    public static String customerProductUrl;
    public static String couponValidateUrl;
    public static String couponInvalidateUrl;
    public static String unimedActivateUrl;
    public static String plansUrl;
    public static String planSelectionUrl;
    public static String onboardingProductUrl;
    public static String newYearOfferUrl;
    public static String productRegisterUrl;
    public static String productObservationUrl;
    public static String purchaseValidationUrl;
    public static String carrierLookupUrl;
    public static String carrierListUrl;
    public static String carrierCodeSendUrl;
    public static String carrierCodeVerifyUrl;

    static {
        build();
    }

    private ApiUrls() {}

    /** Switches the staging backend on or off; it rebuilds every address. */
    public static void setStagingEnabled(boolean enabled) {
        stagingEnabled = enabled;
        build();
    }

    private static void build() {
        String s = (stagingEnabled ? STAGING_HOST : PRODUCTION_HOST) + "/services";
        LOGIN_URL = s + "/session/login";
        EXTERNAL_LOGIN_URL = s + "/session/external-login";
        SIGN_UP_URL = s + "/user/register";
        LINK_ACCOUNT_URL = s + "/user/link";
        USER_URL = s + "/user/phone/verify";
        BANNER_URL = s + "/banners";
        COMMENTS_URL = s + "/comments";
        NEW_COMMENT_URL = s + "/comments/new";
        LIKE_COMMENT_URL = s + "/comments/like";
        REPLY_COMMENT_URL = s + "/comments/reply";
        REPORT_COMMENT_URL = s + "/comments/report";
        forgotPasswordUrl = s + "/user/password/recover";
        userAccountUrl = s + "/user/account";
        userProfileUrl = s + "/user";
        userEquipmentsUrl = s + "/user/equipments?program_id=%1$s&environment_id=%2$s";
        userEquipmentsUpdateUrl = s + "/user/equipments";
        actionUrl = s + "/user/action";
        activityListUrl = s + "/free-class/activities";
        presenterListUrl = s + "/free-class/presenters";
        freeClassUrl = s + "/free-class/%s";
        freeClassCheckUrl = s + "/free-class/access";
        freeClassLikeUrl = s + "/free-class/like";
        freeClassFeedbackUrl = s + "/free-class/feedback?class_id=%1$s";
        freeClassFilterUrl = s + "/free-class?activity_id=%1$s&presenter_id=%2$s&search=%3$s";
        freeClassFilterByPresenterUrl = s + "/free-class?presenter_id=%1$s&search=%2$s";
        freeClassFilterByActivityUrl = s + "/free-class?activity_id=%1$s&search=%2$s";
        favoritesListUrl = s + "/favorites";
        favoritesSaveUrl = s + "/favorites/toggle";
        scheduleListUrl = s + "/timetable";
        termsUrl = s + "/terms";
        parqUrl = s + "/parq";
        generateTrainingUrl = s + "/training/generate";
        trainingCountUrl = s + "/training/count";
        trainingCheckinUrl = s + "/training/checkin";
        measuresUrl = s + "/measures";
        dashboardUrl = s + "/dashboard";
        caloriesDetailUrl = s + "/dashboard/calories";
        timeDetailUrl = s + "/dashboard/time";
        customerProductUrl = s + "/customer/products";
        couponValidateUrl = s + "/coupon/validate";
        couponInvalidateUrl = s + "/coupon/invalidate";
        unimedActivateUrl = s + "/partner/activate";
        plansUrl = s + "/plans";
        planSelectionUrl = s + "/plans/selection";
        onboardingProductUrl = s + "/products/onboarding";
        newYearOfferUrl = s + "/products/offer";
        productRegisterUrl = s + "/purchase/register";
        productObservationUrl = s + "/purchase/observation";
        purchaseValidationUrl = s + "/purchase/validate";
        carrierLookupUrl = s + "/carrier/lookup";
        carrierListUrl = s + "/carrier/list";
        carrierCodeSendUrl = s + "/carrier/code/send";
        carrierCodeVerifyUrl = s + "/carrier/code/verify";
    }

    /**
     * The URL to call: with the backend setting present and the URL on one of the backend hosts,
     * the setting's scheme, host and port in place of the URL's own, and a path that starts with
     * "//" (as the service interfaces write it) starting with one "/", which the local server's
     * HTTP library requires; else the URL as given.
     */
    public static String resolve(String url) {
        String base = System.getProperty(BACKEND_PROPERTY);
        if (TextUtils.isEmpty(base) || url == null) {
            return url;
        }
        int hostStart = url.indexOf("://");
        if (hostStart < 0) {
            return url;
        }
        hostStart += 3;
        int pathStart = url.indexOf('/', hostStart);
        String host = pathStart < 0 ? url.substring(hostStart) : url.substring(hostStart, pathStart);
        for (String backendHost : BACKEND_HOSTS) {
            if (backendHost.equalsIgnoreCase(host)) {
                String rest = pathStart < 0 ? "" : url.substring(pathStart).replaceFirst("^/{2,}", "/");
                return (base.endsWith("/") ? base.substring(0, base.length() - 1) : base) + rest;
            }
        }
        return url;
    }

    /** The address of the tutorial video in the app's language. */
    public static String getStreamUrl(Context context) {
        String language = context.getResources().getConfiguration().locale.getLanguage();
        return STREAM_HOST + "/tutorial/" + Uri.encode(language) + "/playlist.m3u8";
    }

    /**
     * The image whose channel type names the screen's density bucket (mdpi ... xxxhdpi), else the
     * first image with an address; null when none has one.
     */
    public static String selectImageUrl(Context context, List<ChannelInfo> images) {
        if (images == null) {
            return null;
        }
        String bucket = densityBucket(context.getResources().getDisplayMetrics());
        String fallback = null;
        for (ChannelInfo image : images) {
            if (image == null || TextUtils.isEmpty(image.src)) {
                continue;
            }
            if (bucket.equalsIgnoreCase(image.channelType)) {
                return image.src;
            }
            if (fallback == null) {
                fallback = image.src;
            }
        }
        return fallback;
    }

    private static String densityBucket(DisplayMetrics metrics) {
        int dpi = metrics.densityDpi;
        if (dpi <= DisplayMetrics.DENSITY_MEDIUM) return "mdpi";
        if (dpi <= DisplayMetrics.DENSITY_HIGH) return "hdpi";
        if (dpi <= DisplayMetrics.DENSITY_XHIGH) return "xhdpi";
        if (dpi <= DisplayMetrics.DENSITY_XXHIGH) return "xxhdpi";
        return "xxxhdpi";
    }
}
