/*
 * Replaces the library's media route chooser dialog with one built on the app's BTCastChooser
 * style; BTMediaRouteDialogFactory creates this fragment.
 */
package com.quabenex.ui.custom;

import android.content.Context;
import android.os.Bundle;
import androidx.mediarouter.app.MediaRouteChooserDialog;
import androidx.mediarouter.app.MediaRouteChooserDialogFragment;

import com.quabenex.R;

public class BTMediaRouteChooserDialogFragment extends MediaRouteChooserDialogFragment {
    @Override
    public MediaRouteChooserDialog onCreateChooserDialog(Context context,
       Bundle savedInstanceState) {
        return new MediaRouteChooserDialog(context, R.style.BTCastChooser);
    }
}
