package customtraining;

import android.content.Context;

import domain.CustomTrainingUseCase;
import errors.ErrorMapper;
import io.reactivex.disposables.Disposable;

/**
 * Builds the user's custom training when the screen starts and then sends the user home; an error
 * is shown as the error mapper describes it.
 */
public class CustomTrainingPresenter {
    private final Context context;
    private final ErrorMapper errorMapper;
    private final CustomTrainingService view;
    private final CustomTrainingUseCase useCase;
    private Disposable subscription;

    public CustomTrainingPresenter(Context context, ErrorMapper errorMapper, CustomTrainingService view,
                                   CustomTrainingUseCase useCase) {
        this.context = context;
        this.errorMapper = errorMapper;
        this.view = view;
        this.useCase = useCase;
    }

    public void start() {
        subscription = useCase.execute(null)
                .subscribe(training -> view.openHome(), error -> view.handleUiEvent(errorMapper.map(error)));
    }

    public void destroy() {
        if (subscription != null) {
            subscription.dispose();
        }
    }
}
