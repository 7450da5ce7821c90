// Stand-in for the Salesforce Marketing Cloud SDK's logger (the SDK is not served): logs to logcat.
package com.salesforce.marketingcloud

import android.util.Log

object SdkLogger {
    fun tag(name: String): String = "~\$$name"

    fun debug(tag: String, message: () -> String) {
        Log.d(tag, message())
    }

    fun error(tag: String, throwable: Throwable, message: () -> String) {
        Log.e(tag, message(), throwable)
    }
}
