package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** Terms and FAQ as the settings open them: the backend's terms text; the FAQ list opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class UserTermsActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        TestBackend.logIn();
    }

    @Test
    public void theTermsOfUseShowTheBackendText() {
        Intent intent = FromSettings.row(R.id.terms_row);
        assertEquals(1, intent.getIntExtra("termType", 0));
        UserTermsActivity activity = Robolectric.buildActivity(UserTermsActivity.class, intent).setup().get();
        TextView body = activity.findViewById(2131362011);
        TestBackend.waitFor(() -> body.getText().length() > 0);
        assertEquals("Terms of use\n\nUse the app for your own training.", body.getText().toString().trim());
    }

    @Test
    public void aFaqEntryOpensItsDetailWithTheAnswer() {
        FAQListActivity activity = FromSettings.open(R.id.faq_row, FAQListActivity.class);
        ListView list = activity.findViewById(R.id.faq_list);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FAQDetailActivity.class.getName(), detail.getComponent().getClassName());
        FAQDetailActivity shown = Robolectric.buildActivity(FAQDetailActivity.class, detail).setup().get();
        assertEquals("CANT_ACCESS_PTO", String.valueOf(detail.getExtras().get("faq_topic")));
        assertEquals(shown.getString(R.string.cant_access_pto_title), ((TextView) shown.findViewById(R.id.textView_faq_title)).getText().toString());
        assertEquals(shown.getString(R.string.cant_access_pto_message), ((TextView) shown.findViewById(R.id.textView_faq_description)).getText().toString());
    }
}
