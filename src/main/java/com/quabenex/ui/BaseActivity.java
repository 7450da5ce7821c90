package com.quabenex.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;

import com.quabenex.R;
import com.quabenex.entity.CustomerProduct;
import com.quabenex.manager.CustomerProductsManager;

import java.util.List;

/**
 * Base of the support-library screens: keeps the action bar (mBar) and the toolbar set as action
 * bar (mToolbar), and routes to the personal trainer flow.
 */
public class BaseActivity extends AppCompatActivity {

    public ActionBar mBar;
    public Toolbar mToolbar;
    /** The drawer of a screen that shows one; its premium badge follows the user's plan. */
    public PremiumBadgeHolder mNavigationDrawerFragment;

    public interface PremiumBadgeHolder {
        void setPremiumBadgeVisible(boolean visible);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBar = getSupportActionBar();
    }

    @Override
    public void setSupportActionBar(Toolbar toolbar) {
        super.setSupportActionBar(toolbar);
        mToolbar = toolbar;
        mBar = getSupportActionBar();
    }

    /** Sets the layout; with setupToolbar its view of id toolbar becomes the action bar. */
    public void setContentView(int layoutResID, boolean setupToolbar) {
        setContentView(layoutResID);
        View toolbar = findViewById(R.id.toolbar);
        if (setupToolbar && toolbar instanceof Toolbar) {
            setSupportActionBar((Toolbar) toolbar);
        }
    }

    /** Lets the content run under the status bar. */
    protected void setTransparentStatusBar() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    /** Shows the fragment in the view of id container, in place of the one there. */
    public void changeFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
    }

    public boolean isStatusBarTransparent() {
        return (getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
    }

    /** Shows the action bar's up button again once a full-screen video banner closes. */
    public void setHomeEnabled() {
        if (mBar != null) {
            mBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    /** The toolbar's navigation (up) button goes back. */
    public void setUpNavigation() {
        if (mToolbar != null) {
            mToolbar.setNavigationOnClickListener(v -> onBackPressed());
        }
    }

    public void showActionbarTitle(boolean show) {
        if (mBar != null) {
            mBar.setDisplayShowTitleEnabled(show);
        }
    }

    /** Shows or hides the toolbar's own progress bar, when its layout holds one. */
    public void setToolbarProgressBarIndeterminateVisibility(boolean visible) {
        ViewGroup group = mToolbar;
        for (int i = 0; group != null && i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof ProgressBar) {
                ((ProgressBar) child).setIndeterminate(true);
                child.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        }
    }

    /**
     * Opens the personal trainer: its home, or the anamnese while that is unanswered, when the user
     * holds a personal trainer product; else its disclosure. finish closes this screen afterwards.
     */
    public void checkPtoAndRedirect(boolean finish, String referrer) {
        CustomerProduct pto = null;
        List<CustomerProduct> products = new CustomerProductsManager(this).getCustomerProductsFromDb();
        for (int i = products.size() - 1; i >= 0 && pto == null; i--) {
            CustomerProduct cp = products.get(i);
            if (cp != null && String.valueOf(CustomerProduct.TYPE_PERSONAL_TRAINER).equals(cp.type)) {
                pto = cp;
            }
        }
        Intent intent;
        if (pto == null) {
            intent = new Intent(this, PtoDisclosureActivity.class);
        } else if (!pto.anamneseAnswered) {
            intent = new Intent(this, AnamneseActivity.class);
            intent.putExtra("program_id", CustomerProduct.TYPE_PERSONAL_TRAINER);
        } else {
            intent = new Intent(this, HomePersonalTrainerActivity.class);
        }
        intent.putExtra("referrer", referrer);
        startActivity(intent);
        if (finish) {
            finish();
        }
    }
}
