package util;

import android.graphics.Typeface;
import android.text.style.TypefaceSpan;

/**
 * Draws the spanned text in the given typeface (AppUtils' partial formatting).
 */
public class CustomTypefaceSpan extends TypefaceSpan {

    public CustomTypefaceSpan(Typeface typeface) {
        super(typeface);
    }
}
