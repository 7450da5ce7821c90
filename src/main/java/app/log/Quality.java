package app.log;

/**
 * Which copy of a video a stored row stands for: the short preview or the regular class.
 */
public enum Quality {
    PREVIEW,
    REGULAR
}
