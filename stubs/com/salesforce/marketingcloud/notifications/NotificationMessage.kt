// Stand-in for the Salesforce Marketing Cloud SDK's notification message (the SDK is not served).
package com.salesforce.marketingcloud.notifications

data class NotificationMessage(val title: String?, val alert: String)
