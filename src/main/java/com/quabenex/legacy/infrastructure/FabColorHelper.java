/*
 * Tints a floating action button with one solid colour resolved from a resource id.
 */
package com.quabenex.legacy.infrastructure;

import android.content.Context;
import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public abstract class FabColorHelper {

  /**
   * Sets the button's background tint to the given colour resource.
   */
  public static void setBackgroundTint(FloatingActionButton fab, int colorId, Context context) {
      // valueOf builds a single-colour state list, so pressed, focused and disabled states all get
      // the same tint.
      ColorStateList colourStates = ColorStateList.valueOf(ContextCompat.getColor(context, colorId));
      fab.setBackgroundTintList(colourStates);
  }
}
