/*
 * Declares an empty public class with no fields or methods.
 */
package com.quabenex.integrator;

public class BaseIntegrator {}
