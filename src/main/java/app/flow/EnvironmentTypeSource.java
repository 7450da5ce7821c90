package app.flow;

import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import app.contract.TypeResolver;
import app.model.Audio;
import app.usecase.ActionUseCase;
import com.quabenex.domain.model.Environment;
import io.reactivex.Completable;

/**
 * Brings one environment type up to date: the tracker step that EnvironmentTypesUseCase runs for
 * every environment. The type resolver is the one the application binds.
 */
public class EnvironmentTypeSource extends ActionUseCase {
    private final Audio repository;
    private final TypeResolver typeResolver;

    EnvironmentTypeSource(LinkedAccountsFragmentMembers threadExecutor, LinkedAccountsComponent postExecutionThread,
            Audio repository, TypeResolver typeResolver) {
        super(threadExecutor, postExecutionThread);
        this.repository = repository;
        this.typeResolver = typeResolver;
    }

    @Override
    protected Completable execute(Object params) {
        return repository.downloadEnvironment(((TypeArgs) params).type);
    }

    public static class TypeArgs {
        final Environment.Type type;

        public TypeArgs(Environment.Type type) {
            this.type = type;
        }
    }
}
