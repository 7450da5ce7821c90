package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.quabenex.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.BackendServer;

/** Terms and FAQ as the settings open them: the backend's terms text; the FAQ list opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class UserTermsActivityTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = BackendServer.start();
        Shadows.shadowOf(RuntimeEnvironment.getApplication())
                .grantPermissions(Manifest.permission.READ_PHONE_STATE);
        LoginFragmentTest.logIn("ana@demo.example", "treino123");
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void theTermsOfUseShowTheBackendText() {
        Intent intent = EditProfileActivityTest.fromSettings(R.id.terms_row);
        assertEquals(1, intent.getIntExtra("termType", 0));
        UserTermsActivity activity = Robolectric.buildActivity(UserTermsActivity.class, intent).setup().get();
        TextView body = activity.findViewById(2131362011);
        LoginFragmentTest.waitFor(() -> body.getText().length() > 0);
        assertEquals("Terms of use\n\nUse the app for your own training.", body.getText().toString().trim());
    }

    @Test
    public void aFaqEntryOpensItsDetail() {
        Intent intent = EditProfileActivityTest.fromSettings(R.id.faq_row);
        FAQListActivity activity = Robolectric.buildActivity(FAQListActivity.class, intent).setup().get();
        ListView list = activity.findViewById(R.id.faq_list);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FAQDetailActivity.class.getName(), detail.getComponent().getClassName());
        FAQDetailActivity shown = Robolectric.buildActivity(FAQDetailActivity.class, detail).setup().get();
        assertEquals("CANT_ACCESS_PTO", String.valueOf(detail.getExtras().get("faq_topic")));
        assertEquals(false, shown.isFinishing());
    }
}
