// Stand-in for the Salesforce Marketing Cloud SDK's rich-push template error (the SDK is not served).
package com.salesforce.marketingcloud.push

internal open class TemplateException(val code: ErrorCode, message: String) : Exception(message) {
    enum class ErrorCode { UNKNOWN_ERROR }
}
