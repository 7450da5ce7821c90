/*
 * Shows the confirmation for a linked account from the extras written by newIntent: the icon, the
 * title, a done message built from the title, and a plans button. The plan-selection flag decides
 * whether that button is visible. Done closes the screen, and plans opens the plan list.
 */
package com.quabenex.presentation.scene.linked_accounts.link_account_detail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quabenex.R;
import com.quabenex.domain.model.UserAssociateType;
import com.quabenex.legacy.ui.ToolbarActivity;
import com.quabenex.presentation.scene.linked_accounts.list.LinkedAccountItem;

import app.navigation.ActivityNavigator;

/**
 * Confirms a newly linked account; where the partner lets the user pick a plan, it offers the
 * plans, else it only leads back.
 */
public class LinkAccountDetailActivity extends ToolbarActivity {

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_ICON = "extra_icon";
    private static final String EXTRA_TYPE = "extra_type";
    private static final String EXTRA_PLAN_SELECTION = "extra_plan_selection";

    /**
     * Only the item's title and iconRes travel; the other LinkedAccountItem fields are not put
     * into the intent.
     */
    public static Intent newIntent(Context context, LinkedAccountItem item, UserAssociateType type,
                                   boolean isPlanSelectionEnabled) {
        Intent intent = new Intent(context, LinkAccountDetailActivity.class);
        intent.putExtra(EXTRA_TITLE, item.title);
        intent.putExtra(EXTRA_ICON, item.iconRes);
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_PLAN_SELECTION, isPlanSelectionEnabled);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateLayout(R.layout.activity_link_account_detail, true);
        initToolbar();
        setBackArrowNavigation();
        setTitle(R.string.integrations);

        // Without an icon extra the fylis_black drawable is shown; the same title extra fills both
        // the title and the done message.
        Intent intent = getIntent();
        ((ImageView) findViewById(R.id.icon)).setImageResource(intent.getIntExtra(EXTRA_ICON, R.drawable.fylis_black));
        ((TextView) findViewById(R.id.title)).setText(intent.getStringExtra(EXTRA_TITLE));
        ((TextView) findViewById(R.id.message_text_view)).setText(
                getString(R.string.link_account_done, intent.getStringExtra(EXTRA_TITLE)));

        View plansButton = findViewById(R.id.plans_button);
        // Defaults to false, so an intent without the flag hides the plans button.
        boolean planSelection = intent.getBooleanExtra(EXTRA_PLAN_SELECTION, false);
        plansButton.setVisibility(planSelection ? View.VISIBLE : View.GONE);
        // The listener is set even when the button is gone, and a gone view receives no taps.
        plansButton.setOnClickListener(v -> ActivityNavigator.openPlans(this, 1));
        // Done only finishes, returning to whichever screen launched this one.
        findViewById(R.id.done_button).setOnClickListener(v -> finish());
    }
}
