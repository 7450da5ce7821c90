// Stand-in for the Salesforce Marketing Cloud SDK's rich-push text element (the SDK is not served).
package com.salesforce.marketingcloud.push.data

data class TextElement(val text: String, val style: Style.Attributes? = null)
