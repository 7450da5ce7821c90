package com.salesforce.marketingcloud.push

import com.salesforce.marketingcloud.push.buttons.RichButtonsParser
import com.salesforce.marketingcloud.push.carousel.CarouselParser
import com.salesforce.marketingcloud.push.data.Template

/**
 * Contract for converting a JSON representation of a notification into the object representation
 * used during rendering.
 */
internal interface TemplateParser<T : Template> {

    /**
     * Factory for [TemplateParser] creation.
     */
    class ParserFactory {

        companion object {

            /**
             * Only rich buttons and full carousels have parsers; any other type yields null, so
             * callers must treat null as unsupported rather than as a parse failure.
             */
            fun create(type: Template.Type): TemplateParser<*>? {
                return when (type) {
                    Template.Type.RichButtons -> RichButtonsParser()
                    Template.Type.CarouselFull -> CarouselParser()
                    else -> null
                }
            }

        }

    }

    /**
     * Serializes a template back to its JSON string; failures surface as exceptions, not a null
     * result.
     */
    @Throws(Exception::class)
    fun hydrate(template: Template): String

    @Throws(Exception::class)
    fun parse(json: String): T?

}
