/*
 * Picks the view renderer for a notification template type and defines the render contract.
 * createRenderer builds a view-models factory from the context and message, hands it to the
 * matching views factory, and returns it typed for any Template. render then fills the given base
 * RemoteViews from a template.
 */
package com.salesforce.marketingcloud.push

import android.content.Context
import android.widget.RemoteViews
import com.salesforce.marketingcloud.media.ChartListAdapter
import com.salesforce.marketingcloud.notifications.NotificationMessage
import com.salesforce.marketingcloud.push.buttons.RichButtonsViewsFactory
import com.salesforce.marketingcloud.push.carousel.CarouselViewModelsFactory
import com.salesforce.marketingcloud.push.carousel.CarouselViewsFactory
import com.salesforce.marketingcloud.push.data.Template

/**
 * Contract for the view rendering layer that is independent of the [Template] implementation.
 */
internal fun interface TemplateRenderer<T : Template> {

    /**
     * Factory for [TemplateRenderer] creation.
     */
    class RendererFactory {

        companion object {

            fun createRenderer(
                type: Template.Type,
                context: Context,
                message: NotificationMessage,
                media: ChartListAdapter? = null
            ): TemplateRenderer<Template> {
                // The when has no else branch, so it must name every Template.Type, and a new type
                // needs a branch here. The casts let both factories share one return type, so
                // callers must pass render a template that matches type.
                return when (type) {
                    Template.Type.CarouselFull -> CarouselViewsFactory(
                        CarouselViewModelsFactory(context, message),
                        context,
                        media
                    ) as TemplateRenderer<Template>
                    Template.Type.RichButtons -> RichButtonsViewsFactory(
                        context,
                        RichButtonsViewModelsFactory(context, message)
                    ) as TemplateRenderer<Template>
                }
            }
        }
    }

    /**
     * Perform view rendering using the provided [RemoteViews].
     */
    fun render(baseViews: RemoteViews, template: T): RemoteViews
}
