/*
 * ButterKnife binding for the friends fragment. After the base fragment's binding runs, it fills
 * the list, the services layout and the services button from the inflated view. All three lookups
 * are required, so a layout missing any of these ids throws during binding. Otherwise a null field
 * would be left for setupServicesButton and the show methods to use later.
 */
package com.quabenex.presentation.scene.challenges.detail.friends;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class ChallengeFriendsFragment_ViewBinding extends BaseFragment_ViewBinding {
    private ChallengeFriendsFragment target;

    @UiThread
    public ChallengeFriendsFragment_ViewBinding(ChallengeFriendsFragment challengeFriendsFragment, View view) {
        super(challengeFriendsFragment, view);
        this.target = challengeFriendsFragment;
        challengeFriendsFragment.mRecyclerView = (RecyclerView) Utils.findRequiredViewAsType(view, R.id.list, "field 'mRecyclerView'", RecyclerView.class);
        challengeFriendsFragment.mServicesLayout = (LinearLayout) Utils.findRequiredViewAsType(view, R.id.services_layout, "field 'mServicesLayout'", LinearLayout.class);
        challengeFriendsFragment.mServicesButton = (RelativeLayout) Utils.findRequiredViewAsType(view, R.id.services_button, "field 'mServicesButton'", RelativeLayout.class);
    }
}
