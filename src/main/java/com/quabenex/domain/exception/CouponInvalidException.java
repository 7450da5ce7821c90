/*
 * Extends RuntimeException directly, so it lacks the code that BaseDomainException subclasses
 * carry.
 */
package com.quabenex.domain.exception;

public class CouponInvalidException extends RuntimeException {}
