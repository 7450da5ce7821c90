/*
 * View contract for the detail screen: two streams of program id strings for the presenter, plus
 * methods to reveal content and render a DetailUpdate.
 */
package trainingprogram.detail;

import mvp.BaseView;

import io.reactivex.Observable;

import com.quabenex.presentation.scene.training_program.detail.DetailUpdate;

public interface DetailView extends BaseView {

    Observable<String> getFinishStream();

    Observable<String> getLoadStream();

    void showContent();

    void showProgramDetail(DetailUpdate detail);
}
