/*
 * Unchecked domain error with no fields of its own; inherits BaseDomainException's code.
 */
package com.quabenex.domain.exception;

public class UserFacebookNotConnectedException extends BaseDomainException {}
