package com.quabenex.legacy.ui.dashboard;

/**
 * The dashboard the navigation opens (extra "referrer": where from): My progress, whose weekly
 * charts open their detail and which forgets the shared weeks when it closes.
 */
public class DashboardActivity extends MyProgressActivity {
}
