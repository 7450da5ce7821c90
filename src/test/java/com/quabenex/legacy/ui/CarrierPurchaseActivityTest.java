package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.ui.PickerAlertDialog;

import com.google.gson.JsonObject;
import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.presentation.scene.challenges.detail.ChallengeDetailActivityTest;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.account.ui.NavigationDrawerFragmentTest;
import backend.TestBackend;

/**
 * The carrier purchase from the plans' carrier row (the carriers of the phone's calling code): the
 * number's carrier sends an SMS code, which confirms the plan; the carrier bills nobody here.
 */
@RunWith(RobolectricTestRunner.class)
public class CarrierPurchaseActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TelephonyManager telephony = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        Shadows.shadowOf(telephony).setSimCountryIso("br");
    }

    /**
     * A new user opens the plans from home's drawer and taps the carrier row;
     * picks Vivo and its plan, types the number and opens the code screen that was started.
     */
    private CarrierPurchaseConfirmationActivity sendCode() {
        HomeActivity home = FromSettings.newUserHome("Bia Lima", "bia@demo.example", "senha123");
        NavigationDrawerFragmentTest.tapItem(home, R.id.plansItem);
        ShadowLooper.idleMainLooper();
        PlansActivity plans = Robolectric.buildActivity(PlansActivity.class, Shadows.shadowOf(home).getNextStartedActivity()).setup().get();
        ExpandableListView list = plans.findViewById(R.id.plan_list);
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        int carrierRow = list.getExpandableListAdapter().getGroupCount() - 5;
        // the carrier row shows once the carriers of the phone's country have loaded
        TestBackend.waitFor(() -> PlansActivityTest.row(list, carrierRow).isShown());
        TestBackend.tap(PlansActivityTest.row(list, carrierRow));
        Intent open = Shadows.shadowOf(plans).getNextStartedActivity();
        CarrierPickerActivity picker = Robolectric.buildActivity(CarrierPickerActivity.class, open).setup().get();
        // Continue opens as the code gives it with no carrier picked, and turns enabled on one
        View next = picker.findViewById(R.id.continue_row);
        TextView word = picker.findViewById(R.id.hint);
        assertLooks(next, word, false);
        TestBackend.tap(((RadioGroup) picker.findViewById(R.id.carrier_group)).getChildAt(0));
        assertLooks(next, word, true);
        ChallengeDetailActivityTest.assertReads(word, fill(next));
        TestBackend.tap(next);
        Intent purchaseIntent = Shadows.shadowOf(picker).getNextStartedActivity();
        CarrierPurchaseActivity purchase = Robolectric.buildActivity(CarrierPurchaseActivity.class, purchaseIntent).setup().get();

        ((RadioGroup) purchase.findViewById(R.id.radioGroup_planType)).check(0);
        ((EditText) purchase.findViewById(R.id.phone)).setText("+55 11 98765 4321");
        TestBackend.tap(purchase.findViewById(R.id.button_continuar));
        TestBackend.waitFor(() -> Shadows.shadowOf(purchase).peekNextStartedActivity() != null);
        Intent code = Shadows.shadowOf(purchase).getNextStartedActivity();
        assertEquals(CarrierPurchaseConfirmationActivity.class.getName(), code.getComponent().getClassName());
        return Robolectric.buildActivity(CarrierPurchaseConfirmationActivity.class, code).setup().get();
    }

    private static int fill(View button) {
        assertTrue(button + " has no fill", button.getBackground() instanceof GradientDrawable);
        return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
    }

    /** The button shows what AppUtils.setButtonEnabled gives for the state: its fill, its word's colour, (not) enabled. */
    private static void assertLooks(View button, TextView word, boolean enabled) {
        RelativeLayout given = new RelativeLayout(button.getContext());
        TextView givenWord = new TextView(button.getContext());
        AppUtils.setButtonEnabled(given, givenWord, enabled, button.getContext());
        assertEquals(Integer.toHexString(fill(given)), Integer.toHexString(fill(button)));
        assertEquals(Integer.toHexString(givenWord.getCurrentTextColor()), Integer.toHexString(word.getCurrentTextColor()));
        assertEquals(enabled, button.isEnabled());
    }

    private void confirm(CarrierPurchaseConfirmationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.sms_code_edit_text)).setText(code);
        TestBackend.tap(activity.findViewById(R.id.confirm_code_container));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
    }

    /**
     * The carrier does not bill: the code holds, the plan is selected on the server and home opens, unpaid.
     * "Confirm" opens disabled, in the disabled look, and its word reads on the fill once six digits are typed.
     * "Resend code" texts a new code and says it was sent; the new code confirms.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theSmsCodeConfirmsThePlanUnpaidAndGoesHome() {
        CarrierPurchaseConfirmationActivity activity = sendCode();
        TestBackend.tap(activity.findViewById(R.id.resend_code));
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.phone_sent), ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString());
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertEquals(2, backend.server().store().list("sms").size());
        String code = backend.server().store().list("sms").get(1).getAsJsonObject().get("code").getAsString();
        RelativeLayout button = activity.findViewById(R.id.confirm_code_container);
        TextView word = (TextView) button.getChildAt(0);
        assertLooks(button, word, false);
        ((EditText) activity.findViewById(R.id.sms_code_edit_text)).setText(code);
        assertLooks(button, word, true);
        ChallengeDetailActivityTest.assertDrawnReads(word, fill(button));
        confirm(activity, code);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickerAlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString().equals(activity.getString(R.string.phone_verified)));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        JsonObject bia = backend.store().userByEmail("bia@demo.example");
        assertEquals("1", bia.get("selectedPlan").getAsString());
        assertFalse(bia.get("premium").getAsBoolean());
    }

    @Test
    public void aWrongCodeIsRefusedAndCleared() {
        CarrierPurchaseConfirmationActivity activity = sendCode();
        String code = backend.server().store().list("sms").get(0).getAsJsonObject().get("code").getAsString();
        confirm(activity, code.equals("000000") ? "111111" : "000000");
        TestBackend.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.alert_message)).getText().toString()
                .equals(activity.getString(R.string.phone_expired)));
        TestBackend.tap(ShadowDialog.getLatestDialog().findViewById(R.id.alert_positive));
        assertEquals("", ((EditText) activity.findViewById(R.id.sms_code_edit_text)).getText().toString());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
