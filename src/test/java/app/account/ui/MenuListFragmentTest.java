package app.account.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.quabenex.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Open-source libraries (LibrariesActivity's content): one row per library, in the order the
 * fragment adds the label sets, each with its title, copyright and license text.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MenuListFragmentTest {

    @Test
    public void listsEachLibraryWithItsLicense() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.setTheme(R.style.AppTheme);
        activity.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new MenuListFragment()).commitNow();

        ListView list = activity.findViewById(R.id.menu_list);
        assertEquals(12, list.getAdapter().getCount());

        View first = list.getAdapter().getView(0, null, list);
        assertEquals("Picasso", ((TextView) first.findViewById(R.id.text1)).getText().toString());
        assertEquals("Copyright 2013 Square, Inc.", ((TextView) first.findViewById(R.id.text2)).getText().toString());
        assertEquals(activity.getString(R.string.license_description_apache2),
                ((TextView) first.findViewById(R.id.text3)).getText().toString());

        View crashlytics = list.getAdapter().getView(9, null, list);
        assertEquals("Crashlytics", ((TextView) crashlytics.findViewById(R.id.text1)).getText().toString());
        assertEquals(activity.getString(R.string.license_description_crashlytics),
                ((TextView) crashlytics.findViewById(R.id.text3)).getText().toString());
    }
}
