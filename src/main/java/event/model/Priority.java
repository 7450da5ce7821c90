package event.model;

/** Priority of an {@link Event}. */
public enum Priority {
    /**
     * Used by the Event factories unless a specific priority is requested.
     */
    DEFAULT,
    VERY_LOW,
    HIGHEST
}
