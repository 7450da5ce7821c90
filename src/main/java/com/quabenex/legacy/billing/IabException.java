package com.quabenex.legacy.billing;

import billing.BillingResult;

/**
 * An exception thrown when something goes wrong with in-app billing.<br>
 * An IabException has an associated BillingResult (an error).<br>
 * To get the result that caused this exception to be thrown,<br>
 * call {@link #getResult()}.
 *
 * <p>Exceção lançada caso aconteça algum problema com a compra no aplicativo (produtos). Esta exceção possui um BillingResult associado.</p>
 */
public class IabException extends Exception {

    /**
     * Set once in the constructor and exposed through getResult so handlers can read the response
     * code.
     */
    final BillingResult result;

    public IabException(final BillingResult r) {
        this(r, null);
    }

    public BillingResult getResult() {
        return result;
    }

    /**
     * Convenience form that wraps the response code and message in a new BillingResult.
     */
    public IabException(final int response, final String message) {
        this(new BillingResult(response, message));
    }

    public IabException(final BillingResult r, final Exception cause) {
        // The exception message is taken from the result, so r must not be null here; a null r
        // throws before the field is set.
        super(r.getMessage(), cause);
        result = r;
    }

    public IabException(final int response, final String message, final Exception cause) {
        this(new BillingResult(response, message), cause);
    }
}
