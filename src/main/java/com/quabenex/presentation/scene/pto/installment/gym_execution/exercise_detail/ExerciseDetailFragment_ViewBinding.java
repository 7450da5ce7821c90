package com.quabenex.presentation.scene.pto.installment.gym_execution.exercise_detail;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import com.quabenex.R;
import com.quabenex.presentation.common.base.BaseFragment_ViewBinding;
import com.google.android.exoplayer2.ui.PlayerView;

public class ExerciseDetailFragment_ViewBinding extends BaseFragment_ViewBinding {
  private ExerciseDetailFragment target;

  @UiThread
  public ExerciseDetailFragment_ViewBinding(ExerciseDetailFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup passes the field name so a missing view or wrong type reports which field
    // failed.
    target.mNoteDescription = i.a_2.d(source, R.id.nota_detalhes, "field 'mNoteDescription'", TextView.class);
    target.mNoteButton = i.a_2.d(source, R.id.nota_solicitar_alteracao, "field 'mNoteButton'", RelativeLayout.class);
    target.mNoteText = i.a_2.d(source, R.id.nota_imagem_texto, "field 'mNoteText'", TextView.class);
    target.mNoteContainer = i.a_2.d(source, R.id.nota, "field 'mNoteContainer'", LinearLayout.class);
    target.mSimpleExoPlayerView = i.a_2.d(source, R.id.simple_exo_player_view, "field 'mSimpleExoPlayerView'", PlayerView.class);
    target.mProgressBar = i.a_2.d(source, R.id.exo_player_progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mPlayerAndProgressContainer = i.a_2.d(source, R.id.relativeLayout_player_and_progress_container, "field 'mPlayerAndProgressContainer'", RelativeLayout.class);
    target.mDescriptionContainer = i.a_2.d(source, R.id.descricao_container, "field 'mDescriptionContainer'", LinearLayout.class);
    target.mExerciseDescription = i.a_2.d(source, R.id.descricao_exercicio, "field 'mExerciseDescription'", TextView.class);
    target.mFragmentContainer = i.a_2.d(source, R.id.relativeLayout_fragment_exercicse_detail, "field 'mFragmentContainer'", LinearLayout.class);
  }
}
