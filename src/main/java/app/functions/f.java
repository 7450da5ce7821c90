package app.functions;

/**
 * Declares no members of its own; its whole contract is inherited from R6.c_2.
 */
public interface f extends R6.c_2 {}
