/*
 * Binds a row holder's icon and label views by resource id and clears them again on unbind.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quabenex.R;

public class UserMusicTypeAdapter$ItemMusicTypeViewHolder_ViewBinding implements Unbinder {
  private UserMusicTypeAdapter.ItemMusicTypeViewHolder target;

  @UiThread
  public UserMusicTypeAdapter$ItemMusicTypeViewHolder_ViewBinding(
      UserMusicTypeAdapter.ItemMusicTypeViewHolder target, View source) {
    this.target = target;

    // Required lookups: the quoted field name appears in the error raised when the id is missing
    // or the view has the wrong type.
    target.icon = Utils.findRequiredViewAsType(source, R.id.music_type_icon, "field 'icon'", ImageView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.music_type_username, "field 'label'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserMusicTypeAdapter.ItemMusicTypeViewHolder target = this.target;
    // Nulling target first makes a second unbind fail here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.label = null;
  }
}
