/*
 * Builds FetchRanking from its three dependencies; sharing FetchRanking's package lets it reach
 * the protected constructor.
 */
package app.challenge.usecase;

import app.model.EventMapper;
import app.concurrent.LinkedAccountsComponent;
import app.concurrent.LinkedAccountsFragmentMembers;
import javax.inject.Provider;

/**
 * Static factory that builds FetchRanking, whose constructor is protected.
 */
public abstract class FetchRankingFactory implements Provider {
    public static FetchRanking create(LinkedAccountsFragmentMembers __injected__memembers, LinkedAccountsComponent __injected__component, EventMapper gateway) {
        // Each call returns a new instance.
        return new FetchRanking(__injected__memembers, __injected__component, gateway);
    }
}
