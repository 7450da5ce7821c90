package challengerankingdetail;

import android.content.Context;

/**
 * Supplies the fragment, as the view, and its context to the component.
 */
public class ChallengeRankingDetailModule {
    private final ChallengeRankingDetailView view;
    private final Context context;

    public ChallengeRankingDetailModule(ChallengeRankingDetailView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public ChallengeRankingDetailView provideView() {
        return view;
    }
}
