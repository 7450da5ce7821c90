package com.quabenex.infrastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.entity.BTUser;
import com.quabenex.entity.Coupon;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void measureConversionsAndInchGradation() {
        assertEquals(220.462f, Utilities.Measures.convertKgToPounds(100f), 0.01f);
        assertEquals(80f, Utilities.Measures.convertPoundsToKg(Utilities.Measures.convertKgToPounds(80f)), 0.001f);
        assertEquals(6f, Utilities.Measures.convertCentimetersToFeet(182.88f), 0.001f);
        assertEquals(10f, Utilities.Measures.convertKmToMiles(16.09344f), 0.001f);
        // the lookup reads the sixteenths map the measure pickers show: 0.62 cm is nearest to 1/4
        Map.Entry<Integer, Map.Entry<Float, String>> closest = Utilities.Measures.getClosestValueInInchesGradationMap(0.62f);
        assertEquals(4, (int) closest.getKey());
        assertEquals("1/4", closest.getValue().getValue());
        assertEquals(Constants.Measure.System.INTERNATIONAL, Utilities.Measures.getSelectedMeasurementSystem(context));
        Utilities.Measures.setSelectedMeasurementSystem(context, Constants.Measure.System.IMPERIAL);
        assertEquals(Constants.Measure.System.IMPERIAL, Utilities.Measures.getSelectedMeasurementSystem(context));
    }

    @Test
    public void storedUserCouponAndPartnerState() {
        BTUser user = new BTUser();
        user.userId = "9";
        user.userGender = "1";
        Calendar birth = Calendar.getInstance();
        birth.add(Calendar.YEAR, -30);
        birth.add(Calendar.DAY_OF_YEAR, 1);
        user.userBirthDate = birth.getTimeInMillis();
        Utilities.BTUserUtils.storeUserInfo(context, user);

        BTUser stored = Utilities.BTUserUtils.getStoredUserInfo(context);
        assertEquals("9", stored.userId);
        assertEquals(29, Utilities.BTUserUtils.getUserAge(stored));
        assertEquals("Female", Utilities.BTUserUtils.getUserGenderString(stored));
        assertEquals(-1, Utilities.BTUserUtils.getUserAge(new BTUser()));
        assertFalse(Utilities.BTUserUtils.isLoggedIn(context));

        assertEquals(0L, (long) Utilities.CouponUtils.getCoupon(context).id);
        Coupon coupon = new Coupon();
        coupon.id = 5L;
        coupon.productId = 3;
        coupon.partnerId = 1;
        Utilities.CouponUtils.storeCoupon(coupon, context);
        assertEquals(3, Utilities.CouponUtils.getCoupon(context).productId);
        Utilities.CouponUtils.clearCoupon(context);
        assertEquals(0L, (long) Utilities.CouponUtils.getCoupon(context).id);

        assertEquals(-1, Utilities.PartnerUtils.getPartnerStatus(1, context));
        Utilities.PartnerUtils.setPartnerStatus(1, 0, context);
        assertEquals(0, Utilities.PartnerUtils.getPartnerStatus(1, context));
        assertEquals(R.string.service_partner_acotel_status, Utilities.PartnerUtils.getStatusServiceEndPointId(1));
        assertEquals(-1, Utilities.PartnerUtils.getCancelServiceEndPointId(2));
    }

    @Test
    public void serviceUrlsFollowTheBaseUrlSetting() {
        assertEquals("https://services.example/legacy/user-security/login", Utilities.UrlUtils.getUrl(context, R.string.service_user_login));
        Utilities.UrlUtils.setBaseUrl(context, "http://127.0.0.1:8080");
        assertEquals("http://127.0.0.1:8080/legacy/user-security/login", Utilities.UrlUtils.getUrl(context, R.string.service_user_login));
        assertEquals(Constants.Share.FREECLASS_PILATES, Utilities.ShareUtils.getShareType("3"));
        assertEquals(Constants.Share.PTO, Utilities.ShareUtils.getShareType(null));
        assertTrue(Utilities.ParqUtils.needAnswerParq(context));
    }
}
