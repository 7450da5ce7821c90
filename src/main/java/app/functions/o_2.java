package app.functions;

/**
 * Declares no members of its own; its whole contract is inherited from kotlin.Function.
 */
public interface o_2 extends kotlin.Function {}
