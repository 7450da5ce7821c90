/*
 * Checked throwable with no members, extending Throwable directly rather than Exception.
 */
package com.quabenex.exception;

public class AppTokenNotValidException extends Throwable {
}
