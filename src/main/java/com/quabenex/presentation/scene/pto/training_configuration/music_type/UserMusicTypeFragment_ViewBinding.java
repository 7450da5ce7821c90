/*
 * Binds the fragment's RecyclerView by id after the base fragment binding runs; a missing or
 * mistyped view fails the lookup, which reports the field name.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

public class UserMusicTypeFragment_ViewBinding extends BaseFragment_ViewBinding {
  private UserMusicTypeFragment target;

  @UiThread
  public UserMusicTypeFragment_ViewBinding(UserMusicTypeFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mUserMusicTypeRecyclerView = Utils.findRequiredViewAsType(source, R.id.user_music_type_recycler_view, "field 'mUserMusicTypeRecyclerView'", RecyclerView.class);
  }
}
