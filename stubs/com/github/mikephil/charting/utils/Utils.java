/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public abstract class Utils {
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        BigDecimal v = new BigDecimal(number).setScale(digitCount, RoundingMode.HALF_UP);
        return separateThousands ? String.format("%,." + digitCount + "f", v) : v.toPlainString();
    }
}
