/*
 * Exercises the plans screen opened from home's drawer, with a fixed two-product catalog set
 * before each test. openPlans keeps the home it built in a field and returns the controller, so
 * the coupon test can read a recreated instance and the premium coupon test can go on to settings.
 * couponDialog and row drive the list as a user would: the tests find a group's shown row, tap it
 * and enter a code. The results are checked in the server store's user record, in toasts and
 * dialogs, and, for the banner, in pixels drawn with native graphics.
 */
package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.quabenex.R;
import com.quabenex.legacy.ui.dashboard.MeasuresChartsActivityTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;
import billing.InAppHelper;
import billing.StoreProduct;

/** Plans as the drawer's profile entry opens them: the backend's plans show; the store answers unpaid, which the backend is told of; a valid coupon is applied, a premium one opens the equipment. */
@RunWith(RobolectricTestRunner.class)
public class PlansActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    /**
     * Set by openPlans; aPremiumCouponOpensTheEquipmentFromTheSettings reaches the settings
     * through this home after the coupon.
     */
    private HomeActivity home;

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
        // Both catalog entries are subscriptions with BRL prices; the annual one's 299.90 is what
        // the annual row's monthly figure is compared with below.
        InAppHelper.setCatalogForTest(Arrays.asList(
                new StoreProduct("premium_monthly", "subs", "R$ 39,90", "Premium monthly", "", "BRL", 39.90),
                new StoreProduct("premium_annual", "subs", "R$ 299,90", "Premium annual", "", "BRL", 299.90)));
    }

    @After
    public void stop() {
        InAppHelper.setCatalogForTest(null);
    }

    @Test
    public void thePlansShowAndBuyingIsNotGranted() {
        PlansActivity activity = openPlans().get();
        ExpandableListView list = activity.findViewById(R.id.plan_list);
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        View annual = adapter.getGroupView(0, false, null, list);
        // 24.99 matches 299.90 / 12 = 24.991…, shown to two decimals; both rows print "R$" with a
        // dot decimal although the catalog's price strings use a comma.
        assertEquals("R$24.99 /month", ((TextView) annual.findViewById(R.id.plan_period)).getText().toString());
        View monthly = adapter.getGroupView(1, false, null, list);
        assertEquals("Monthly", ((TextView) monthly.findViewById(R.id.plan_title_descriptor)).getText().toString());
        assertEquals("R$39.90 /month", ((TextView) monthly.findViewById(R.id.plan_period)).getText().toString());
        // The carousel's link goes on without a plan (SubscriptionPlansFragment.onRetry).
        View carousel = adapter.getGroupView(adapter.getGroupCount() - 2, false, null, list);
        assertEquals("Continue with the free plan", ((TextView) carousel.findViewById(R.id.plan_carousel_link)).getText().toString());

        // Tapping group 1 chooses premium_monthly; the test then waits for the backend's record of
        // that product rather than for any screen.
        TestBackend.tap(row(list, 1));
        JsonObject ana = backend.server().store().userByEmail("ana@demo.example");
        // The record arrives asynchronously, so the user's JSON is polled until the key exists.
        TestBackend.waitFor(() -> ana.has("productObservations"));
        JsonObject refused = ana.getAsJsonArray("productObservations").get(0).getAsJsonObject();
        assertEquals("premium_monthly", refused.get("productStoreCode").getAsString());
        // No dialog stays open, the plans remain, and premium stays false: the purchase granted
        // nothing.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(activity.isFinishing());
        assertFalse(ana.get("premium").getAsBoolean());
    }

    /** A subscriber's plans ask for a coupon from the promo title: the seed's expired OLD2019 is refused (412) as outside its dates. */
    @Test
    public void anExpiredCouponIsRefusedAsNotValidYetOrExpired() {
        couponDialog(openPlansAsSubscriber().get(), "OLD2019");
        // The refusal arrives as a toast after the server answers, so the test polls for any toast
        // before reading its text.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This coupon is not valid yet or has expired.", ShadowToast.getTextOfLatestToast());
    }

    /** Drawn, the shown banner's white title reads on the banner's picture, which Picasso decoded (not its grey placeholder), and its current page's dot shows. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBannerTitleReadsOnItsPicture() {
        PlansActivity activity = openPlansAsSubscriber().get();
        View window = activity.getWindow().getDecorView();
        // The whole window is drawn into a bitmap of its own size so that the pixel beside the
        // title is what the screen shows, the picture underneath included.
        Bitmap drawn = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        // A one-element array lets the lambda record the ratio, since locals that a lambda
        // captures must be effectively final.
        double[] contrast = new double[1];
        TestBackend.waitFor(() -> {
            // Each poll advances the main looper by 100 ms so the decoded picture and the pager's
            // layout can arrive before the window is redrawn.
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            window.draw(new Canvas(drawn));
            // a row of the plans list, there once the backend's plans are
            ViewPager pager = activity.findViewById(R.id.plan_carousel_viewpager);
            // The pager is null until the list has built its carousel row, hence the null check in
            // the loop condition.
            for (int c = 0; pager != null && c < pager.getChildCount(); c++) {
                TextView title = pager.getChildAt(c).findViewById(R.id.txtTituloBanner_en);
                ImageView picture = pager.getChildAt(c).findViewById(R.id.imvBanner_en);
                int[] at = new int[2];
                title.getLocationInWindow(at);
                // Only the page whose left edge equals the pager's scroll offset is on screen; a
                // picture still created from the placeholder resource is skipped.
                if (pager.getChildAt(c).getLeft() == pager.getScrollX()
                        && Shadows.shadowOf(picture.getDrawable()).getCreatedFromResId() != R.drawable.placeholder) {
                    // Samples 4 px left of the title's left edge at its vertical middle, so that
                    // the pixel is background rather than a glyph; a title at (40, 200) with
                    // height 30 samples (36, 215).
                    contrast[0] = ColorUtils.calculateContrast(title.getCurrentTextColor(), drawn.getPixel(at[0] - 4, at[1] + title.getHeight() / 2));
                }
            }
            return contrast[0] >= 4.5;
        });
        // Repeats the poll's condition and puts the measured ratio in the message.
        assertTrue("contrast " + contrast[0], contrast[0] >= 4.5);
        HomeActivityTest.assertCurrentDotShows(activity.findViewById(R.id.plan_carousel_indicator));
    }

    /** A valid coupon from the same dialog recreates the screen, which stays. */
    @Test
    public void aValidCouponIsAppliedAndThePlansStay() {
        ActivityController<PlansActivity> plans = openPlansAsSubscriber();
        PlansActivity first = plans.get();
        couponDialog(first, "program1");
        // Applying the coupon recreates the screen; the test waits until the first instance is
        // destroyed and then reads the list through the controller.
        TestBackend.waitFor(first::isDestroyed);
        ExpandableListView recreated = plans.get().findViewById(R.id.plan_list);
        TestBackend.waitFor(() -> recreated.getExpandableListAdapter() != null);
        assertFalse(plans.get().isFinishing());
        JsonObject ana = backend.server().store().userByEmail("ana@demo.example");
        // The coupon's product appears as the second entry in the user's products on the server.
        assertEquals("Training program", ana.getAsJsonArray("products").get(1).getAsJsonObject().get("ProductName").getAsString());
    }

    /** A premium coupon's product ends after the coupon's days, so the settings' equipment row opens the equipment. */
    @Test
    public void aPremiumCouponOpensTheEquipmentFromTheSettings() {
        // Adds a 30-day premium coupon to the server's coupon list; it is typed in lower case
        // below, so the test expects codes to match whatever their case.
        backend.store().list("coupons").add(JsonParser.parseString(
                "{code: 'MONTH30', productId: '13', productName: 'Premium month', premium: true, expired: false, days: 30}"));
        couponDialog(openPlansAsSubscriber().get(), "month30");
        Dialog coupon = ShadowDialog.getLatestDialog();
        // Success shows as a new latest dialog in place of the coupon dialog.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != coupon);
        // No assert follows; reaching EquipmentActivity through the settings' equipment row is
        // what this test checks.
        FromSettings.open(FromSettings.drawer(home), R.id.equipment_row, EquipmentActivity.class);
    }

    private ActivityController<PlansActivity> openPlansAsSubscriber() {
        // Premium is granted on the server before home opens, so the plans load as a subscriber's.
        backend.grantPremium("ana@demo.example");
        return openPlans();
    }

    /** Home -> drawer -> Plans. */
    private ActivityController<PlansActivity> openPlans() {
        // Kept in the field so a test can return to this home after the plans.
        home = HomeActivityTest.openHome();
        NavigationDrawerFragmentTest.tapItem(home, R.id.plansItem);
        // Returns the controller, not the activity, so a caller can reach the instance that
        // replaces a recreated one.
        return Robolectric.buildActivity(PlansActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup();
    }

    private static void couponDialog(PlansActivity activity, String code) {
        ExpandableListView list = activity.findViewById(R.id.plan_list);
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        // Group 0 holds the promo title; its text is asserted before the tap so that a wrong row
        // fails here.
        TextView title = row(list, 0).findViewById(R.id.plan_promo_title);
        assertEquals("Have a coupon?", title.getText().toString());
        TestBackend.tap(title);
        // The tapped title's dialog is the latest one; the code goes into its field before
        // confirming.
        Dialog coupon = ShadowDialog.getLatestDialog();
        ((EditText) coupon.findViewById(R.id.coupon_field)).setText(code);
        TestBackend.tap(coupon.findViewById(R.id.confirm_button));
    }

    /** The shown row of a group of the plans, scrolled to as a user scrolls. */
    static View row(ExpandableListView list, int group) {
        // Converts the group index to the list's flat position, which counts the rows of expanded
        // groups before it, and lets the measures-chart helper scroll to that row and return it.
        return MeasuresChartsActivityTest.row(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
    }
}
