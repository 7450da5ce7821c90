package component.api;

/**
 * Supplies a single component; a raw implementer hands it out as a plain Object, which the
 * caller must cast.
 */
public interface ComponentProvider<T> {

    T getComponent();
}
