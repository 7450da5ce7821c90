package app.functions;

/**
 * Declares no members of its own; its whole contract is inherited from kotlin.Function.
 */
public interface k_2 extends kotlin.Function {}
