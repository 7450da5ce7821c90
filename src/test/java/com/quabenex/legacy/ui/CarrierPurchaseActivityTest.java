package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.os.Parcel;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import app.model2.ProgressEntry;
import app.model2.Routine;
import app.ui.PickerAlertDialog;

import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;

import backend.TestBackend;

/** The carrier purchase from the plans' carrier picker: the number's carrier sends an SMS code, which confirms the plan. */
@RunWith(RobolectricTestRunner.class)
public class CarrierPurchaseActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    /** A carrier as the picker's Intent brings it (a Parcel): id, title, description, its plans. */
    private static Routine carrier(ProgressEntry... plans) {
        Parcel in = Parcel.obtain();
        in.writeString("VIVO");
        in.writeString("Vivo");
        in.writeString("Vivo plans");
        in.writeByte((byte) (plans.length > 0 ? 1 : 0));
        if (plans.length > 0) {
            in.writeList(java.util.Arrays.asList(plans));
        }
        in.setDataPosition(0);
        return Routine.CREATOR.createFromParcel(in);
    }

    private static ProgressEntry plan() {
        Parcel in = Parcel.obtain();
        in.writeInt(1);
        in.writeValue(carrier());
        in.writeString("Monthly");
        in.writeString("R$ 9,90");
        in.setDataPosition(0);
        return ProgressEntry.CREATOR.createFromParcel(in);
    }

    /** Picks the carrier and its plan, types the number and opens the code screen that was started. */
    private CarrierPurchaseConfirmationActivity sendCode() {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), CarrierPickerActivity.class);
        open.putExtra("CARRIERS_EXTRA_KEY", new ArrayList<>(Collections.singletonList(carrier(plan()))));
        open.putExtra("SOURCE_FROM", 2);
        CarrierPickerActivity picker = Robolectric.buildActivity(CarrierPickerActivity.class, open).setup().get();
        ((RadioGroup) picker.findViewById(R.id.carrier_group)).check(0);
        picker.findViewById(R.id.continue_row).performClick();
        Intent purchaseIntent = Shadows.shadowOf(picker).getNextStartedActivity();
        CarrierPurchaseActivity purchase = Robolectric.buildActivity(CarrierPurchaseActivity.class, purchaseIntent).setup().get();

        ((RadioGroup) purchase.findViewById(R.id.radioGroup_planType)).check(0);
        ((EditText) purchase.findViewById(R.id.phone)).setText("+55 11 98765 4321");
        purchase.findViewById(R.id.button_continuar).performClick();
        TestBackend.waitFor(() -> Shadows.shadowOf(purchase).peekNextStartedActivity() != null);
        Intent code = Shadows.shadowOf(purchase).getNextStartedActivity();
        assertEquals(CarrierPurchaseConfirmationActivity.class.getName(), code.getComponent().getClassName());
        return Robolectric.buildActivity(CarrierPurchaseConfirmationActivity.class, code).setup().get();
    }

    private void confirm(CarrierPurchaseConfirmationActivity activity, String code) {
        ((EditText) activity.findViewById(R.id.sms_code_edit_text)).setText(code);
        activity.findViewById(R.id.confirm_code_container).performClick();
        ShadowDialog.getLatestDialog().findViewById(2131362279).performClick();
    }

    @Test
    public void theSmsCodeConfirmsThePlanAndGoesHome() {
        CarrierPurchaseConfirmationActivity activity = sendCode();
        String code = backend.server().store().list("sms").get(0).getAsJsonObject().get("code").getAsString();
        confirm(activity, code);
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof PickerAlertDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(2131362281)).getText().toString().equals(activity.getString(R.string.phone_verified)));
        ShadowDialog.getLatestDialog().findViewById(2131362279).performClick();
        Intent home = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }

    @Test
    public void aWrongCodeIsRefusedAndCleared() {
        CarrierPurchaseConfirmationActivity activity = sendCode();
        String code = backend.server().store().list("sms").get(0).getAsJsonObject().get("code").getAsString();
        confirm(activity, code.equals("000000") ? "111111" : "000000");
        TestBackend.waitFor(() -> ((TextView) ShadowDialog.getLatestDialog().findViewById(2131362281)).getText().toString()
                .equals(activity.getString(R.string.phone_expired)));
        ShadowDialog.getLatestDialog().findViewById(2131362279).performClick();
        assertEquals("", ((EditText) activity.findViewById(R.id.sms_code_edit_text)).getText().toString());
        assertEquals(null, Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
