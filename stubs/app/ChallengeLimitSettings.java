package app;

import X5.b_2;
import X5.t_2;

/**
 * Stands in for the challenge-limit setting that the program's start hands to its module (the
 * source of the challenge list repository: load, clear, cached flag). The first commit does not
 * say where the setting comes from and the backend stand-in has no such route, so this answers
 * that no limit is reached: a challenge click opens the challenge.
 */
public class ChallengeLimitSettings implements ViewProvider {

    @Override
    public t_2 getHeaderView() {
        return t_2.q(Boolean.FALSE);
    }

    @Override
    public b_2 getContentView() {
        return b_2.h();
    }

    @Override
    public t_2 getFooterView() {
        return t_2.q(Boolean.FALSE);
    }
}
