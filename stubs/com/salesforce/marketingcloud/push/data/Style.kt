// Stand-in for the Salesforce Marketing Cloud SDK's rich-push text style (the SDK is not served).
package com.salesforce.marketingcloud.push.data

interface Style {
    enum class FontStyle { B, I, N }

    /** Named sizes of a rich-push payload, in scaled pixels. */
    enum class FontSize(private val sp: Float) {
        S(12f), M(14f), L(16f);

        fun toSP(): Float = sp
    }

    data class Attributes(
        val text: CharSequence? = null,
        val fontColor: String? = null,
        val fontStyle: FontStyle? = null,
        val fontSize: FontSize? = null
    ) : Style
}
