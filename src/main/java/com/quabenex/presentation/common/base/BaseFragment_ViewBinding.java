/*
 * Fills BaseFragment's toolbar and title fields by looking up their ids in the given view. The
 * target is held only until unbind, which sets both fields back to null. A second unbind finds the
 * target already cleared and throws IllegalStateException.
 */
package com.quabenex.presentation.common.base;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;

import com.quabenex.R;

import viewbinding.ViewFinder;

public class BaseFragment_ViewBinding implements Unbinder {
  private BaseFragment target;

  @UiThread
  public BaseFragment_ViewBinding(BaseFragment target, View source) {
    this.target = target;

    target.mToolbar = (Toolbar) ViewFinder.findViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.mActionBarTitle = (TextView) ViewFinder.findViewAsType(source, R.id.action_bar_title, "field 'mActionBarTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.mActionBarTitle = null;
  }
}
