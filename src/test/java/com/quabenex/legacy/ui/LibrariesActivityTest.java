package com.quabenex.legacy.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quabenex.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import backend.TestBackend;

/** Open-source libraries as the settings open them: one row per library with its license, in the fragment's order. */
@RunWith(RobolectricTestRunner.class)
public class LibrariesActivityTest {

    @Rule
    public final TestBackend backend = new TestBackend();

    @Before
    public void start() throws Exception {
        // The screen is reached through settings, so a user is logged in first.
        TestBackend.logIn();
    }

    @Test
    public void theLibrariesAreListedWithTheirLicenses() {
        LibrariesActivity activity = FromSettings.open(R.id.libraries_row, LibrariesActivity.class);
        assertEquals(activity.getString(R.string.title_libraries), activity.getTitle().toString());

        ListView list = activity.findViewById(R.id.menu_list);
        // The count is fixed at 12, so adding or removing a library in the fragment changes this
        // number.
        assertEquals(12, list.getAdapter().getCount());
        // getView with no recycled view builds row 0 on its own so its three text views can be
        // read.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Picasso", ((TextView) first.findViewById(R.id.text1)).getText().toString());
        assertEquals("Copyright 2013 Square, Inc.", ((TextView) first.findViewById(R.id.text2)).getText().toString());
        assertEquals(activity.getString(R.string.license_description_apache2),
                ((TextView) first.findViewById(R.id.text3)).getText().toString());
        // Position 9 is read without scrolling, since the adapter builds any row on request.
        View crashlytics = list.getAdapter().getView(9, null, list);
        assertEquals("Crashlytics", ((TextView) crashlytics.findViewById(R.id.text1)).getText().toString());
    }
}
