/*
 * Plain RuntimeException subclass, outside the BaseDomainException hierarchy, with no code field.
 */
package com.quabenex.domain.exception;

public class NoEligibleExercisesForReplaceException extends RuntimeException {}
