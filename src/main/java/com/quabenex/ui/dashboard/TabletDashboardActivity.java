package com.quabenex.ui.dashboard;

import com.quabenex.legacy.ui.dashboard.DashboardActivity;

/**
 * The dashboard on tablets; FlowManager hands it the selected list item (EXTRA_ITEM_SELECTED).
 */
public class TabletDashboardActivity extends DashboardActivity {
}
