/*
 * Declares callbacks for an updated AnthropometricIndicator and for a list item touched at a
 * position.
 */
package com.quabenex.listener.dashboard;

import com.quabenex.entity.dashboard.AnthropometricIndicator;

public interface DashboardListListener {

    public void onAnthroUpdated( AnthropometricIndicator anthroMeasure );

    void onListItemTouched( int position, AnthropometricIndicator item );
}
