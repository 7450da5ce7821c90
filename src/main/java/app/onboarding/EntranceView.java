package app.onboarding;

/**
 * The entrance screen, as its presenter sees it.
 */
public interface EntranceView {
}
