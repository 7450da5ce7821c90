package com.quabenex.ui.custom;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.MediaRouteControllerDialog;
import android.support.v7.app.MediaRouteControllerDialogFragment;

import com.quabenex.R;

/**
 * Controller dialog drawn with the app's cast controller style.
 */
public class BTMediaRouteControllerDialogFragment extends MediaRouteControllerDialogFragment {
    @Override
    public MediaRouteControllerDialog onCreateControllerDialog(Context context,
       Bundle savedInstanceState) {
        return new MediaRouteControllerDialog(context, R.style.BTCastController);
    }
}
