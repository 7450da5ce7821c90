package com.quabenex.manager;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.entity.Parq;
import com.quabenex.infrastructure.ApplicationConfiguration;
import com.quabenex.infrastructure.BTLiveApplication;
import com.quabenex.infrastructure.OperationError;
import com.quabenex.infrastructure.OperationListener;
import com.quabenex.infrastructure.SecureStorage;
import com.quabenex.infrastructure.Utilities;
import com.quabenex.integrator.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ParqManagerTest {

    @Test
    public void upgradeRequiredOpensTheUpgradeScreenAndReachesTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BTLiveApplication.sAppConfig = new ApplicationConfiguration(app);
        LocalServer server = new LocalServer().answer(426, "");
        Utilities.UrlUtils.setBaseUrl(app, server.url());
        SecureStorage storage = new SecureStorage(app);
        String now = Long.toString(System.currentTimeMillis());
        storage.put("app_token", "a");
        storage.put("app_token_timestamp", now);
        storage.put("session_token", "s");
        storage.put("session_token_timestamp", now);
        Parq parq = new Parq();
        parq.gender = "0";
        parq.birthday = 0L;
        parq.parqQuestionList = new ArrayList<>();
        final List<Integer> errors = new ArrayList<>();

        new ParqManager(app).sendParq(parq, new OperationListener<String>() {
            public void onSuccess(String result) { errors.add(0); }
            public void onError(OperationError error) { errors.add(error.getError()); }
        });
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        server.stop();

        assertEquals(1, errors.size());
        assertEquals(426, (int) errors.get(0));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.quabenex.legacy.ui.UpgradeRequiredAlertActivity", started.getComponent().getClassName());
    }
}
