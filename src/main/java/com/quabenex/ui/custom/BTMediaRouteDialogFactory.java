/*
 * Media route dialog factory that gives the mediarouter library the themed chooser and controller
 * fragments from this package, so both cast dialogs pick up the app styles. Each call returns a
 * fresh fragment.
 */
package com.quabenex.ui.custom;

import android.support.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;
import androidx.mediarouter.app.MediaRouteDialogFactory;

public class BTMediaRouteDialogFactory extends MediaRouteDialogFactory {
    @Override
    @NonNull
    public MediaRouteChooserDialogFragment onCreateChooserDialogFragment() {
        return new BTMediaRouteChooserDialogFragment();
    }

    @Override
    @NonNull
    public MediaRouteControllerDialogFragment onCreateControllerDialogFragment() {
        return new BTMediaRouteControllerDialogFragment();
    }
}
