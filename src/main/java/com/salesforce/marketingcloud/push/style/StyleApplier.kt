/*
 * Styles notification text elements by turning their text into a SpannableString with color, bold
 * or italic, and size spans, then returning a copy of the element with that spannable stored in
 * its style. SpanStyler reads the element's style attributes and falls back to the caller's
 * default font style. In dark mode it drops a custom color whose contrast with the default text
 * color is too low. Every span covers the whole text.
 */
package com.salesforce.marketingcloud.push.style

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import com.salesforce.marketingcloud.SdkLogger
import com.salesforce.marketingcloud.push.data.Style
import com.salesforce.marketingcloud.push.data.TextElement

/**
 * Contract for applying styling configurations to views from Rich Push payloads.
 */
internal fun interface StyleApplier<T> {

    companion object {
        /**
         * In dark mode a custom color is used only if its contrast ratio against
         * DEFAULT_TEXT_COLOR is above this value.
         */
        internal const val MIN_CONTRAST_RATIO = 3.0F
        internal const val DEFAULT_TEXT_COLOR = "#333333"
        internal val TAG = SdkLogger.tag("ViewStyler")
    }

    fun applyStyle(t: T, defaultStyle: Style.FontStyle): T

    class SpanStyler(private val context: Context) : StyleApplier<TextElement> {
        override fun applyStyle(
            t: TextElement,
            defaultStyle: Style.FontStyle
        ): TextElement {
            val styledText = SpannableString(t.text)
            try {
                // An unparsable color makes parseColor throw, which jumps to the catch below and
                // skips the font style and size spans too.
                t.style?.fontColor?.let { fontColor ->
                    val customTextColor = Color.parseColor(fontColor)
                    if (isDarkMode()) {
                        // Example: white has luminance 1.0 and #333333 about 0.033, giving 1.05 /
                        // 0.083 ≈ 12.7, so white is kept. Black gives 0.083 / 0.05 ≈ 1.7 and is
                        // dropped.
                        if (customTextColor.getContrastRatio(Color.parseColor(DEFAULT_TEXT_COLOR)) > MIN_CONTRAST_RATIO) {
                            styledText.setSpan(
                                ForegroundColorSpan(customTextColor),
                                0,
                                styledText.length,
                                0
                            )
                        } else {
                            SdkLogger.debug(TAG) { "ignore fontColor in dark mode as it fails contrast checks" }
                        }
                    } else {
                        styledText.setSpan(
                            ForegroundColorSpan(customTextColor),
                            0,
                            styledText.length,
                            0
                        )
                    }
                }

                when (t.style?.fontStyle ?: defaultStyle) {
                    Style.FontStyle.B -> styledText.setSpan(
                        StyleSpan(Typeface.BOLD),
                        0,
                        styledText.length,
                        0
                    )

                    Style.FontStyle.I -> styledText.setSpan(
                        StyleSpan(Typeface.ITALIC),
                        0,
                        styledText.length,
                        0
                    )

                    else -> {}
                }

                // The size is converted from sp to pixels with the device's display metrics and
                // truncated to an int.
                t.style?.fontSize?.let { textSize ->
                    styledText.setSpan(
                        AbsoluteSizeSpan(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                textSize.toSP(),
                                context.resources.displayMetrics
                            ).toInt()
                        ),
                        0,
                        styledText.length,
                        0
                    )
                }
            } catch (e: Exception) {
                SdkLogger.error(TAG, e) { "Failed to apply style to text." }
            }

            // Spans set before a failure are kept. An element with no style gets new Attributes
            // holding only the styled text.
            return t.copy(
                style = t.style?.copy(text = styledText)
                    ?: Style.Attributes(text = styledText)
            )
        }

        private fun isDarkMode(): Boolean {
            // Only the night bits of uiMode are compared, so an undefined night mode counts as
            // light mode.
            val currentNightMode = context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
            return currentNightMode == Configuration.UI_MODE_NIGHT_YES
        }

        // Contrast ratio between two colors based on their relative luminance.
        private fun Int.getContrastRatio(other: Int): Double {
            // The brighter luminance always goes on top, so the ratio is at least 1 whatever the
            // argument order.
            val luminance = ColorUtils.calculateLuminance(this)
            val otherLuminance = ColorUtils.calculateLuminance(other)
            if (luminance > otherLuminance) {
                return (luminance + 0.05) / (otherLuminance + 0.05)
            }
            return (otherLuminance + 0.05) / (luminance + 0.05)
        }
    }

}
