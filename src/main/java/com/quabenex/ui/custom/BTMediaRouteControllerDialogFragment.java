/*
 * Replaces the library's media route controller dialog with one built on the app's
 * BTCastController style; BTMediaRouteDialogFactory creates this fragment whenever a controller
 * dialog is needed.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.os.Bundle;
import androidx.mediarouter.app.MediaRouteControllerDialog;
import androidx.mediarouter.app.MediaRouteControllerDialogFragment;

import com.quabenex.R;

public class BTMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {
    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context,
       Bundle savedInstanceState) {
        return new MediaRouteControllerDialog(context, R.style.BTCastController);
    }
}
