/*
 * ButterKnife.bind(this, view) finds this class by its _ViewBinding name and runs the constructor.
 * The constructor fills mRecyclerView from the inflated layout, and findRequiredViewAsType throws
 * if R.id.recyclerView is absent or is not a RecyclerView.
 */
package com.quabenex.presentation.scene.notification;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class NotificationFragment_ViewBinding extends BaseFragment_ViewBinding {
  private NotificationFragment fragment;

  @UiThread
  public NotificationFragment_ViewBinding(NotificationFragment fragment, View source) {
    super(fragment, source);

    this.fragment = fragment;

    fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
  }
}
