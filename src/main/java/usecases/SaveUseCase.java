package usecases;

import java.util.List;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.flow.EnvironmentTypesUseCase;
import app.model.Audio;
import app.usecase.ActionUseCase;

import io.reactivex.Completable;

/**
 * Saves the user's edition of an installment (exercises replaced and exercises left out), then
 * syncs every environment's content again, so that the new exercises' media are fetched.
 */
public class SaveUseCase extends ActionUseCase {
    private final Audio service;
    private final EnvironmentTypesUseCase environmentTypesUseCase;

    SaveUseCase(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio service, EnvironmentTypesUseCase environmentTypesUseCase) {
        super(threadExecutor, postExecutionThread);
        this.service = service;
        this.environmentTypesUseCase = environmentTypesUseCase;
    }

    @Override
    protected Completable execute(Object params) {
        return service.updateExercises((SaveArgs) params).andThen(environmentTypesUseCase.build(null));
    }

    /**
     * The installment's id, the replacements and the names of the exercises left out.
     */
    public static class SaveArgs {
        public final int id;
        public final List<ReplacementArgs> ids;
        public final List<String> codes;

        public SaveArgs(int id, List<ReplacementArgs> ids, List<String> codes) {
            this.id = id;
            this.ids = ids;
            this.codes = codes;
        }

        /** The code of the exercise chosen and the name of the one it replaces. */
        public static class ReplacementArgs {
            public final String code;
            public final String name;

            public ReplacementArgs(String code, String name) {
                this.code = code;
                this.name = name;
            }
        }
    }
}
