package navigation;

/**
 * A fragment that its host asks on Back; true means it holds input the user may lose.
 */
public interface FragmentMembersInjector {
    boolean onBackPressed();
}
