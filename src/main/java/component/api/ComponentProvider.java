package component.api;

/**
 * Supplies a single component as a plain Object, which the caller must cast.
 */
public interface ComponentProvider {

    Object getComponent();
}
