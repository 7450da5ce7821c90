package extractors;

/**
 * Stand-in for ExoPlayer's DefaultExtractorsFactory (served nowhere): the stand-in media sources
 * read no container, so FACTORY only marks the default choice.
 */
public final class MediaExtractors {
    public static final Object FACTORY = new Object();

    private MediaExtractors() {
    }
}
