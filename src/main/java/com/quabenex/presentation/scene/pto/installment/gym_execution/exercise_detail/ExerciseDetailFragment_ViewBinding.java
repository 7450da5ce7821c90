/*
 * ButterKnife binding that runs on construction. It finds each annotated view of
 * ExerciseDetailFragment in the inflated source by resource id and writes it into the matching
 * field of the fragment. The fragment calls ButterKnife.bind in onCreateView, so these fields hold
 * views only from that point on.
 */
package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExerciseDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExerciseDetailFragment target;

  @UiThread
  public ExerciseDetailFragment_ViewBinding(ExerciseDetailFragment target, View source) {
    // The base class binds BaseFragment's own views before this class fills the subclass fields.
    super(target, source);

    this.target = target;

    // Each lookup must find a view of the stated type. The quoted field name labels the failure if
    // the layout lacks that id or uses another class for it.
    target.mNoteDescription = Utils.findRequiredViewAsType(source, R.id.nota_detalhes, "field 'mNoteDescription'", TextView.class);
    target.mNoteButton = Utils.findRequiredViewAsType(source, R.id.nota_solicitar_alteracao, "field 'mNoteButton'", RelativeLayout.class);
    target.mNoteText = Utils.findRequiredViewAsType(source, R.id.nota_imagem_texto, "field 'mNoteText'", TextView.class);
    target.mNoteContainer = Utils.findRequiredViewAsType(source, R.id.nota, "field 'mNoteContainer'", LinearLayout.class);
    target.mSimpleExoPlayerView = Utils.findRequiredViewAsType(source, R.id.simple_exo_player_view, "field 'mSimpleExoPlayerView'", PlayerView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.exo_player_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPlayerAndProgressContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayout_player_and_progress_container, "field 'mPlayerAndProgressContainer'", RelativeLayout.class);
    target.mDescriptionContainer = Utils.findRequiredViewAsType(source, R.id.descricao_container, "field 'mDescriptionContainer'", LinearLayout.class);
    target.mExerciseDescription = Utils.findRequiredViewAsType(source, R.id.descricao_exercicio, "field 'mExerciseDescription'", TextView.class);
    target.mFragmentContainer = Utils.findRequiredViewAsType(source, R.id.relativeLayout_fragment_exercicse_detail, "field 'mFragmentContainer'", LinearLayout.class);
  }
}
