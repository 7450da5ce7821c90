// Stand-in for the Salesforce Marketing Cloud SDK's rich-buttons parser (the SDK is not served).
package com.salesforce.marketingcloud.push.buttons

import com.salesforce.marketingcloud.push.TypeTemplateParser
import com.salesforce.marketingcloud.push.data.Template

internal class RichButtonsParser : TypeTemplateParser(Template.Type.RichButtons)
