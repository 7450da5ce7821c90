/*
 * Declares callbacks for clicks on the personal-trainer tab and the group-class tab.
 */
package com.quabenex.listener.dashboard;

public interface DashboardTabListener {
    void onPersonalTrainerTabClicked();

    void onGroupClassTabClicked();
}
