package app.comments2;

/**
 * Injection entry point for the challenge comments screen.
 */
public interface CommentsComponent {
    void inject(CommentsFragment2 fragment);
}
