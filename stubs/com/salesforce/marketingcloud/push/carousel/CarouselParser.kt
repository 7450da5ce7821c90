// Stand-in for the Salesforce Marketing Cloud SDK's carousel parser (the SDK is not served).
package com.salesforce.marketingcloud.push.carousel

import com.salesforce.marketingcloud.push.TypeTemplateParser
import com.salesforce.marketingcloud.push.data.Template

internal class CarouselParser : TypeTemplateParser(Template.Type.CarouselFull)
