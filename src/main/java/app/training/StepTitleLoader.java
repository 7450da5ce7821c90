/*
 * Completable use case that asks the content repository to load a step title by step id, reporting
 * only completion or failure. execute casts the request to TitleRequest, and subclasses can
 * override loadTitle.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import usecase.UseCase;
import io.reactivex.Completable;
import app.model.TrainingContentRepo;

public class StepTitleLoader extends UseCase {
    private final TrainingContentRepo repository;

    protected StepTitleLoader(LinkedAccountsFragmentMembers handler, LinkedAccountsComponent service, TrainingContentRepo repository) {
        super(handler, service);
        this.repository = repository;
    }

    @Override
    protected Completable execute(Object request) {
        TitleRequest titleRequest = (TitleRequest) request;
        return loadTitle(titleRequest);
    }

    protected Completable loadTitle(TitleRequest request) {
        return repository.loadStepTitle(request.stepId);
    }

    public static class TitleRequest {
        /**
         * Private, but loadTitle reads it directly because it sits in the enclosing class.
         */
        private final String stepId;

        public TitleRequest(String stepId) {
            this.stepId = stepId;
        }
    }
}
