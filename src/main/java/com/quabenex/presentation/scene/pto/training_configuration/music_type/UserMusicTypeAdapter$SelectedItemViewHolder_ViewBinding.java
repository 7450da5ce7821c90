/*
 * Extends the row binding with the selected-marker image that only the selected row layout
 * contains.
 */
package com.quabenex.presentation.scene.pto.training_configuration.music_type;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;

public class UserMusicTypeAdapter$SelectedItemViewHolder_ViewBinding extends UserMusicTypeAdapter$ItemMusicTypeViewHolder_ViewBinding {
  private UserMusicTypeAdapter.SelectedItemViewHolder target;

  @UiThread
  public UserMusicTypeAdapter$SelectedItemViewHolder_ViewBinding(
      UserMusicTypeAdapter.SelectedItemViewHolder target, View source) {
    // The parent constructor binds icon and label first, so the selected layout must contain those
    // ids too.
    super(target, source);

    this.target = target;

    target.selected = Utils.findRequiredViewAsType(source, R.id.music_type_selected, "field 'selected'", ImageView.class);
  }
}
