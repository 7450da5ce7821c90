package app.challenge.usecase;

import io.reactivex.Single;
import app.model.EventMapper;
import domain.ResultUseCase;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;

/**
 * Result use case that loads the friends ranking with the challenges it names; it takes no input.
 */
public class FetchRanking extends ResultUseCase {

    private final EventMapper gateway;

    protected FetchRanking(
            LinkedAccountsFragmentMembers _membersInjector,
            LinkedAccountsComponent _documentsViewComponent,
            EventMapper gateway
    ) {
        super(_membersInjector, _documentsViewComponent);
        this.gateway = gateway;
    }

    @Override
    protected Single execute(Object request) {
        return build((Void) request);
    }

    protected Single build(Void request) {
        return gateway.getRanking();
    }

}
