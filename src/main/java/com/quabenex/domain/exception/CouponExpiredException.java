/*
 * Extends RuntimeException directly, so unlike BaseDomainException subclasses it carries no code.
 */
package com.quabenex.domain.exception;

public class CouponExpiredException extends RuntimeException {}
