package trainingprogram.detail;

import mvp.BaseView;

import reactive.EventStream;

import com.quabenex.presentation.scene.training_program.detail.DetailUpdate;

/**
 * Both streams emit program ids for the presenter to load.
 */
public interface DetailView extends BaseView {

    EventStream<String> getFinishStream();

    EventStream<String> getLoadStream();

    void showContent();

    void showProgramDetail(DetailUpdate detail);
}
