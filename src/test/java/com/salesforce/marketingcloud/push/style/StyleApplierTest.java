/*
 * Styles one "Hello" text element through StyleApplier.SpanStyler and checks the spans it
 * produces: colour and bold in light mode, whether a dark grey survives under the night qualifier,
 * and that an unparsable colour leaves the text with no colour span.
 */
package com.salesforce.marketingcloud.push.style;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

import org.robolectric.RuntimeEnvironment;

import com.salesforce.marketingcloud.push.data.Style;
import com.salesforce.marketingcloud.push.data.TextElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Rich-push text styling: colour contrast in dark mode, font style, a bad colour. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class StyleApplierTest {

    /**
     * Puts the colour and font style into the element's attributes and styles it, passing
     * Style.FontStyle.N along with it. It then casts the styled text to Spanned, so a result that
     * is not spanned fails here with a ClassCastException.
     */
    private static Spanned style(String color, Style.FontStyle fontStyle) {
        Context context = RuntimeEnvironment.getApplication();
        TextElement element = new TextElement("Hello", new Style.Attributes(null, color, fontStyle, null));
        TextElement styled = new StyleApplier.SpanStyler(context).applyStyle(element, Style.FontStyle.N);
        return (Spanned) styled.getStyle().getText();
    }

    /**
     * Collects the foreground colour of every ForegroundColorSpan over the whole text. An empty
     * array means no colour was applied.
     */
    private static int[] colors(Spanned text) {
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        int[] colors = new int[spans.length];
        for (int i = 0; i < spans.length; i++) {
            colors[i] = spans[i].getForegroundColor();
        }
        return colors;
    }

    @Test
    public void lightModeKeepsAnyColourAndTheFontStyle() {
        Spanned text = style("#444444", Style.FontStyle.B);
        assertEquals(1, colors(text).length);
        assertEquals(Color.parseColor("#444444"), colors(text)[0]);
        StyleSpan[] bold = text.getSpans(0, text.length(), StyleSpan.class);
        assertEquals(1, bold.length);
        assertEquals(android.graphics.Typeface.BOLD, bold[0].getStyle());
    }

    @Test
    @Config(qualifiers = "night")
    public void darkModeDropsAColourTooCloseToTheDefaultText() {
        // In night mode the same #444444 that light mode keeps gets no span, while white still
        // gets one.
        assertEquals(0, colors(style("#444444", null)).length);
        assertEquals(1, colors(style("#FFFFFF", null)).length);
    }

    @Test
    public void badColourStillGivesTheText() {
        // An unparsable colour raises nothing here. The text is kept as is and only the colour
        // span is left out.
        Spanned text = style("not-a-colour", Style.FontStyle.I);
        assertEquals("Hello", text.toString());
        assertEquals(0, colors(text).length);
    }
}
