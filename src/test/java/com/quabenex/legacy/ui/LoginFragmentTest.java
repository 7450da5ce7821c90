package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import backend.TestBackend;

/** E-mail login (LoginActivity as the home-login chooser opens it) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void theSeededUserWithAnsweredParqLogsInAndGoesHome() {
        Intent next = TestBackend.logIn();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheWrongLoginMessage() {
        Intent next = TestBackend.logIn("ana@demo.example", "wrong1");
        assertEquals(null, next);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.wrong_login), ShadowToast.getTextOfLatestToast());
        assertFalse(AppUtils.UserDataStore.hasEmail(RuntimeEnvironment.getApplication()));
    }
}
