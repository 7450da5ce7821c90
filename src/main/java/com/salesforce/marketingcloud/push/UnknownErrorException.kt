/*
 * Wraps any throwable as a TemplateException with the UNKNOWN_ERROR code.
 */
package com.salesforce.marketingcloud.push

internal class UnknownErrorException(
    cause: Throwable
) : TemplateException(TemplateException.ErrorCode.UNKNOWN_ERROR, "Unknown error occurred: ${cause.message}")
