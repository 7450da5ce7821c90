package com.quabenex.presentation.scene.onboarding.home_login;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.legacy.ui.LoginActivity;
import com.quabenex.legacy.ui.RegisterActivity;
import com.quabenex.presentation.scene.onboarding.entrance.EntranceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.navigation.ActivityNavigator;

/** The chooser that the entrance opens: "start" leads to sign-up, "have account" to login; gym credentials sign nobody in, so no choice offers them. */
@RunWith(RobolectricTestRunner.class)
public class HomeLoginActivityTest {

    /** Starts the launcher's entrance, taps that button ("start" or "have account") and starts the chooser it opened. */
    public static HomeLoginActivity open(int button) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        EntranceActivity entrance = Robolectric.buildActivity(EntranceActivity.class, launcher).setup().get();
        entrance.findViewById(button).performClick();
        return Robolectric.buildActivity(HomeLoginActivity.class, Shadows.shadowOf(entrance).getNextStartedActivity()).setup().get();
    }

    @Test
    public void fromStartTheChoicesOpenSignUpByEmailOrPhone() {
        HomeLoginActivity activity = open(R.id.actionStart);
        assertEquals(activity.getString(R.string.home_login_title_register),
                ((TextView) activity.findViewById(R.id.homeLoginTitle)).getText().toString());

        activity.findViewById(R.id.actionEmail).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("source_from", -1));
        activity.findViewById(R.id.actionPhone).performClick();
        assertEquals(2, Shadows.shadowOf(activity).getNextStartedActivity().getIntExtra("source_from", -1));
    }

    @Test
    public void fromHaveAccountTheEmailChoiceOpensTheLogin() {
        HomeLoginActivity activity = open(R.id.actionHave);
        activity.findViewById(R.id.actionEmail).performClick();
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("source_from", -1));
        assertEquals(activity.getString(R.string.home_login_title_login), activity.getTitle().toString());
    }

    @Test
    public void fromHaveAccountOnlyTheEmailAndPhoneChoicesShow() {
        HomeLoginActivity activity = open(R.id.actionHave);
        ViewGroup chooser = (ViewGroup) activity.findViewById(R.id.actionEmail).getParent();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < chooser.getChildCount(); i++) {
            if (chooser.getChildAt(i) instanceof Button && chooser.getChildAt(i).isShown()) {
                shown.add(((Button) chooser.getChildAt(i)).getText().toString());
            }
        }
        assertEquals(Arrays.asList("With e-mail", "With phone number"), shown);
    }
}
