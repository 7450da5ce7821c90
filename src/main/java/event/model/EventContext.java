package event.model;

/**
 * The context an {@link Event} may carry. Every factory of Event passes none, so it has no members
 * that anyone reads.
 */
public abstract class EventContext {
}
