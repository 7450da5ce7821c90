package challengesranking;

import android.content.Context;

/**
 * Supplies the fragment, as the view, and its context to the component.
 */
public class ChallengesRankingModule {
    private final ChallengesRankingView view;
    private final Context context;

    public ChallengesRankingModule(ChallengesRankingView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public Context provideContext() {
        return context;
    }

    public ChallengesRankingView provideView() {
        return view;
    }
}
