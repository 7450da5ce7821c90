package app.onboarding;

/**
 * Presenter of the entrance screen; the screen's own views drive its navigation, so the presenter
 * only holds the view until the screen's view is destroyed.
 */
public class EntrancePresenter {
    private EntranceView view;

    public EntrancePresenter(EntranceView view) {
        this.view = view;
    }

    public void destroy() {
        view = null;
    }
}
