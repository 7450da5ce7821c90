/*
 * Binds the fragment's annotated view fields. After the base binding handles inherited fields, it
 * looks up each id in the inflated layout and casts the view to the declared type. Every lookup is
 * required, so a layout that lacks any of the five ids, or holds a different view type, fails at
 * bind time with a message naming the field.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_note;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;

import butterknife.internal.Utils;

public class ExerciseNoteFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExerciseNoteFragment target;

  @UiThread
  public ExerciseNoteFragment_ViewBinding(ExerciseNoteFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mSaveButton = Utils.findRequiredViewAsType(source, R.id.save_button, "field 'mSaveButton'", RelativeLayout.class);
    target.mStartText = Utils.findRequiredViewAsType(source, R.id.start_text, "field 'mStartText'", TextView.class);
    target.mExerciseNameText = Utils.findRequiredViewAsType(source, R.id.exercise_name_text, "field 'mExerciseNameText'", TextView.class);
    target.mNoteCounterText = Utils.findRequiredViewAsType(source, R.id.note_counter_text, "field 'mNoteCounterText'", TextView.class);
    target.mNoteText = Utils.findRequiredViewAsType(source, R.id.note_edit_text, "field 'mNoteText'", EditText.class);
  }
}
