/*
 * Domain error exposing an int requiredSpace with no setter, plus the inherited code.
 */
package com.quabenex.domain.exception;

public class NotEnoughDiskSpaceException extends BaseDomainException {
    private int requiredSpace;

    public int getRequiredSpace() {
        return requiredSpace;
    }
}
