/* Stand-in for MPAndroidChart (not served): keeps what the code gives it; draws nothing of its own. */
package com.github.mikephil.charting.components;

public class Legend {
    public boolean enabled = true;

    public void setEnabled(boolean b) { enabled = b; }
}
