// Stand-in for the Salesforce Marketing Cloud SDK's carousel renderer (the SDK is not served):
// a plain stand-in, the notification keeps its base views.
package com.salesforce.marketingcloud.push.carousel

import android.content.Context
import android.widget.RemoteViews
import com.salesforce.marketingcloud.media.ChartListAdapter
import com.salesforce.marketingcloud.push.TemplateRenderer
import com.salesforce.marketingcloud.push.data.Template

internal class CarouselViewsFactory(
    private val viewModels: CarouselViewModelsFactory,
    private val context: Context,
    private val media: ChartListAdapter?
) : TemplateRenderer<Template> {
    override fun render(baseViews: RemoteViews, template: Template): RemoteViews = baseViews
}
