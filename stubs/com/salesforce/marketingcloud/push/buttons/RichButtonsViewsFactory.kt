// Stand-in for the Salesforce Marketing Cloud SDK's rich-buttons renderer (the SDK is not served):
// a plain stand-in, the notification keeps its base views.
package com.salesforce.marketingcloud.push.buttons

import android.content.Context
import android.widget.RemoteViews
import com.salesforce.marketingcloud.push.RichButtonsViewModelsFactory
import com.salesforce.marketingcloud.push.TemplateRenderer
import com.salesforce.marketingcloud.push.data.Template

internal class RichButtonsViewsFactory(
    private val context: Context,
    private val viewModels: RichButtonsViewModelsFactory
) : TemplateRenderer<Template> {
    override fun render(baseViews: RemoteViews, template: Template): RemoteViews = baseViews
}
