/*
 * Single-method callback that receives a TrainingProgramDetailFragment to bind.
 */
package trainingprogram.detail;

import com.quabenex.presentation.scene.training_program.detail.TrainingProgramDetailFragment;

public interface DetailListener {

    void bindDetail(final TrainingProgramDetailFragment detailFragment);
}
