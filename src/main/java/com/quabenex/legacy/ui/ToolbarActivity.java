package com.quabenex.legacy.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.quabenex.R;
import com.quabenex.legacy.infrastructure.AppUtils;
import com.quabenex.legacy.infrastructure.BTLiveApplication;

import app.account.ui.NavigationDrawerFragment;
import app.flow.AccountResetTask;
import app.flow.ClearUseCase;
import app.navigation.ActivityNavigator;

/**
 * Base of the program's screens: an optional toolbar used as the action bar, an optional
 * navigation drawer (the content fragment), one screen fragment in the layout's content
 * container, and a login check when the screen comes to the front.
 */
public class ToolbarActivity extends BaseLocalizationActivity {

    /** What a screen's content reports as it scrolls, so the host can fade its toolbar in. */
    public interface ProgressListener {
        void onProgress(int progress);
    }

    /**
     * Sent by NotificationController once a products push has reloaded the plan; a registered screen then calls markForRecreate.
     */
    public static final String ACTION_PLAN_UPGRADED = "UPGRADE_USER_TO_PREMIUM";

    /**
     * Screens that anyone may see set this to false after super.onCreate; it is read in onResume.
     */
    protected boolean requiresLogin = true;
    /**
     * Read by inflateLayout: false hides the layout's toolbar.
     */
    protected boolean showToolbar = true;
    public Toolbar toolbar;
    public ActionBar actionBar;
    /**
     * The navigation drawer attached by attachContentFragment, or null.
     */
    protected NavigationDrawerFragment contentFragment;

    ClearUseCase resetAction;
    AccountResetTask reset;

    private boolean trainingDone;
    private boolean drawerMenu;
    private BroadcastReceiver upgradeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((BTLiveApplication) getApplication()).getComponent().injectBaseView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Nobody signed in: the session is dropped and the entrance opens.
        if (requiresLogin && !AppUtils.UserDataStore.hasEmail(this)) {
            ((BTLiveApplication) getApplication()).logout();
            finish();
        }
    }

    /**
     * A layout's drawer that nothing was attached to (no attachContentFragment), or whose screen
     * shows no menu button (no setDrawerNavigation), stays shut.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewGroup drawer = findViewById(R.id.navigation_drawer);
        if (drawer != null && (drawer.getChildCount() == 0 || contentFragment != null && !drawerMenu)) {
            ((DrawerLayout) findViewById(R.id.drawerLayout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    /**
     * Back closes an open drawer first.
     */
    @Override
    public void onBackPressed() {
        if (contentFragment != null && contentFragment.isDrawerOpen()) {
            contentFragment.closeDrawerIfOpen();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The action bar's up arrow goes back as Back does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Sets the layout; with setAsActionBar its toolbar (R.id.toolbar) becomes the action bar.
     */
    protected void inflateLayout(int layoutId, boolean setAsActionBar) {
        setContentView(layoutId);
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            if (setAsActionBar) {
                setSupportActionBar(toolbar);
                actionBar = getSupportActionBar();
            }
            toolbar.setVisibility(showToolbar ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Uses the layout's toolbar as the action bar, with the title shown by the screen.
     */
    public void initToolbar() {
        // Already the action bar (inflateLayout(..., true)): set again, it would keep the title it
        // shows (the app name) and ignore the screen's setTitle.
        if (actionBar != null && toolbar == findViewById(R.id.toolbar)) {
            return;
        }
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
        }
    }

    /**
     * Lays the content out behind a transparent status bar.
     */
    public void applyImmersiveLayout() {
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * Shows the fragment in the layout's content container, replacing what was there.
     */
    protected void replaceContentFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(contentContainerId(), fragment)
                .commitNow();
    }

    private int contentContainerId() {
        int[] ids = {R.id.fragment_container, R.id.container, R.id.contentFragment, R.id.fragmentContent, R.id.contentPanel, R.id.content};
        for (int id : ids) {
            if (findViewById(id) != null) {
                return id;
            }
        }
        return android.R.id.content;
    }

    /**
     * Attaches the navigation drawer where the layout has a place for it.
     */
    protected void attachContentFragment() {
        if (findViewById(R.id.navigation_drawer) != null) {
            contentFragment = new NavigationDrawerFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.navigation_drawer, contentFragment)
                    .commitNow();
        }
    }

    public NavigationDrawerFragment getContentFragment() {
        return contentFragment;
    }

    /**
     * The toolbar's navigation button opens the drawer.
     */
    protected void setDrawerNavigation() {
        if (toolbar == null) {
            initToolbar();
        }
        if (toolbar != null) {
            drawerMenu = true;
            toolbar.setNavigationIcon(R.drawable.ic_menu);
            toolbar.setNavigationOnClickListener(v -> {
                if (contentFragment != null) {
                    contentFragment.openDrawer();
                }
            });
        }
    }

    /**
     * The toolbar's navigation button goes back.
     */
    protected void setBackArrowNavigation() {
        if (toolbar == null) {
            initToolbar();
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow);
            toolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    /**
     * The toolbar's navigation button closes the screen.
     */
    protected void setCloseNavigation() {
        if (toolbar == null) {
            initToolbar();
        }
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_close);
            toolbar.setNavigationOnClickListener(v -> finish());
        }
    }

    /**
     * transparent: the toolbar has no background; light: its title is white.
     */
    protected void setToolbarStyle(boolean transparent, boolean light) {
        if (toolbar == null) {
            return;
        }
        if (transparent) {
            toolbar.setBackgroundColor(Color.TRANSPARENT);
        }
        toolbar.setTitleTextColor(light ? Color.WHITE : Color.BLACK);
    }

    protected void setToolbarBackground(boolean visible) {
        if (toolbar != null) {
            toolbar.setBackgroundResource(visible ? R.color.colorPrimary : android.R.color.transparent);
        }
    }

    /**
     * Alpha of the toolbar's background, 0 (clear) to 255 (opaque).
     */
    protected void setToolbarAlpha(Activity activity, int alpha) {
        Toolbar bar = activity.findViewById(R.id.toolbar);
        if (bar != null && bar.getBackground() != null) {
            Drawable background = bar.getBackground().mutate();
            background.setAlpha(alpha);
        }
    }

    /**
     * Marks that a fragment laid the toolbar out under the status bar.
     */
    public void markTrainingDone() {
        trainingDone = true;
    }

    public boolean getTrainingDone() {
        return trainingDone;
    }

    /**
     * Opens the personal training: first the PAR-Q health questionnaire while it is unanswered,
     * then, once the training is refreshed, the training summary. finish also closes this screen.
     */
    public void checkTrainingAndNavigate(boolean finish, String origin) {
        if (AppUtils.ParQStorage.isParQAnswerNeeded(this)) {
            Intent intent = new Intent(this, ParqActivity.class);
            intent.putExtra("origin", origin);
            startActivity(intent);
        } else {
            // The training is refreshed from the server first; the summary opens either way.
            resetAction.execute((Object) null).subscribe(environment -> ActivityNavigator.openTrainingSummary(this),
                    error -> ActivityNavigator.openTrainingSummary(this));
        }
        if (finish) {
            finish();
        }
    }

    /**
     * While registered, a plan-upgrade broadcast calls markForRecreate.
     */
    protected void registerUpgradeReceiver() {
        if (upgradeReceiver != null) {
            return;
        }
        upgradeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                markForRecreate();
            }
        };
        registerReceiver(upgradeReceiver, new IntentFilter(ACTION_PLAN_UPGRADED), Context.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Rebuilds the screen so it shows what the upgraded plan unlocks.
     */
    protected void markForRecreate() {
        recreate();
    }

    protected void unregisterUpgradeReceiver() {
        if (upgradeReceiver != null) {
            unregisterReceiver(upgradeReceiver);
            upgradeReceiver = null;
        }
    }
}
