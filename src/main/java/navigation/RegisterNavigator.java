package navigation;

/**
 * The host of the register screen; the register fragment requires its activity to be one.
 */
public interface RegisterNavigator {
}
