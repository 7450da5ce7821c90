// Stand-in for the Salesforce Marketing Cloud SDK's rich-push parsers (the SDK is not served): a
// template is read and written as a JSON object holding its type only.
package com.salesforce.marketingcloud.push

import com.salesforce.marketingcloud.push.data.Template
import org.json.JSONObject

internal open class TypeTemplateParser(private val type: Template.Type) : TemplateParser<Template> {
    override fun hydrate(template: Template): String = JSONObject().put("type", template.type.name).toString()

    override fun parse(json: String): Template? {
        val parsed = Template.Type.valueOf(JSONObject(json).getString("type"))
        return if (parsed == type) object : Template { override val type = parsed } else null
    }
}
