// Stand-in for the Salesforce Marketing Cloud SDK's rich-push template model (the SDK is not served).
package com.salesforce.marketingcloud.push.data

interface Template {
    val type: Type

    enum class Type { RichButtons, CarouselFull }
}
