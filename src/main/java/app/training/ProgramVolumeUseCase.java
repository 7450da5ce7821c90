/*
 * Action use case that stores a new volume in the training repository and then syncs the
 * repository, finishing only after both steps succeed.
 */
package app.training;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.model.TrainingContentRepo;
import reactive.ActionBuilder;
import app.usecase.ActionUseCase;

public class ProgramVolumeUseCase extends ActionUseCase {
    private final TrainingContentRepo repository;

    protected ProgramVolumeUseCase(LinkedAccountsFragmentMembers payload, LinkedAccountsComponent base, TrainingContentRepo repository) {
        super(payload, base);
        this.repository = repository;
    }

    @Override
    protected ActionBuilder execute(Object request) {
        return query((ProgramVolumeRequest) request);
    }

    protected ActionBuilder query(ProgramVolumeRequest request) {
        // andThen subscribes to sync only after setVolume completes, so a failed set skips the
        // sync; ignoreElement drops the sync's value and keeps only success or failure.
        return ActionBuilder.from(this.repository.setVolume(request.volume).andThen(this.repository.sync().ignoreElement()));
    }

    public static class ProgramVolumeRequest {
        /**
         * Primitive long, so the request can never carry a missing volume; an unset value is
         * impossible because the constructor requires one.
         */
        private final long volume;

        public ProgramVolumeRequest(long volume) {
            this.volume = volume;
        }
    }
}
