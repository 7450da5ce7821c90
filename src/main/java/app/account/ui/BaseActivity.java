/*
 * Base screen that adds the profile menu, sends its favorites and timetable items to a navigation
 * presenter that subclasses provide, keeps getIntent current when the activity is relaunched, and
 * hides the soft keyboard each time the window regains focus.
 */
package app.account.ui;

import com.quabenex.R;

import android.content.Intent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.inputmethod.InputMethodManager;

import com.quabenex.legacy.ui.ToolbarActivity;

import app.presenter.NavigationPresenter;

public abstract class BaseActivity extends ToolbarActivity {
    /**
     * This stays null here. Subclasses assign it, and until they do, the favorites and timetable
     * items do nothing.
     */
    protected NavigationPresenter sessionHelper;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {
        // The upgrade receiver is unregistered before the superclass teardown runs.
        unregisterUpgradeReceiver();
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent i) {
        super.onNewIntent(i);
        // Storing the new intent makes later getIntent calls return it instead of the intent that
        // first started the activity.
        setIntent(i);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
            case R.id.favorites:
                if (sessionHelper != null) {
                    sessionHelper.openFavorites();
                }
                break;
            case R.id.timetable:
                if (sessionHelper != null) {
                    sessionHelper.openTimetable();
                }
                break;
        }
        // Every item, whether handled above or not, still reaches the superclass, and its return
        // value is passed on.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            ((InputMethodManager)getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }
}
