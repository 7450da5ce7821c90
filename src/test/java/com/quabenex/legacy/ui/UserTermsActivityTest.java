package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import backend.TestBackend;

/** Terms and FAQ as the settings open them: each terms row opens the backend's document it names, titled as the row; the FAQ list opens its detail. */
@RunWith(RobolectricTestRunner.class)
public class UserTermsActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Test
    public void eachTermsRowOpensTheDocumentItNames() {
        BTPreferenceActivity settings = FromSettings.newUser("Bia Lima", "bia@demo.example", "senha123");
        String[] texts = {"Use the app for your own training.", "Check with a doctor before training.", "Progressive load, three sessions a week."};
        int[][] rows = {{R.id.terms_row, R.id.terms_label}, {R.id.privacy_terms_row, R.id.privacy_terms_label}, {R.id.terms_of_use_row, R.id.terms_of_use_label}};
        for (int i = 0; i < rows.length; i++) {
            String label = ((TextView) settings.findViewById(rows[i][1])).getText().toString();
            UserTermsActivity activity = FromSettings.open(settings, rows[i][0], UserTermsActivity.class);
            assertEquals(label, activity.getTitle().toString());
            TextView body = activity.findViewById(2131362011);
            TestBackend.waitFor(() -> body.getText().length() > 0);
            assertEquals(label + "\n\n" + texts[i], body.getText().toString().trim());
        }
    }

    @Test
    public void aFaqEntryOpensItsDetailWithTheAnswer() {
        TestBackend.logIn();
        FAQListActivity activity = FromSettings.open(R.id.faq_row, FAQListActivity.class);
        ListView list = activity.findViewById(R.id.faq_list);
        assertEquals(6, list.getAdapter().getCount());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detail = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(FAQDetailActivity.class.getName(), detail.getComponent().getClassName());
        FAQDetailActivity shown = Robolectric.buildActivity(FAQDetailActivity.class, detail).setup().get();
        assertEquals("CANT_ACCESS_PTO", String.valueOf(detail.getExtras().get("faq_topic")));
        assertEquals("Personal training unavailable", ((TextView) shown.findViewById(R.id.textView_faq_title)).getText().toString());
        assertEquals("Check that your plan includes personal training, then try again.", ((TextView) shown.findViewById(R.id.textView_faq_description)).getText().toString());
    }
}
