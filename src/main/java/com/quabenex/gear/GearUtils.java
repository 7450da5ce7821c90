/*
 * Tells whether any screen is on, using the display manager where the platform supports display
 * states and the power manager otherwise.
 */
package com.quabenex.gear;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.PowerManager;
import android.view.Display;

public class GearUtils {

    /**
     * Checks if the screen is ON
     */
    public static boolean isScreenOn(Context context) {

        boolean screenOn = false;
        // Display.getState() exists from API level 20; older versions ask the PowerManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH)
        {
            DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
            // One display in any state besides off, such as on or dozing, makes the result true.
            for (Display display : dm.getDisplays()) {
                if (display.getState() != Display.STATE_OFF) {
                    screenOn = true;
                }
            }
        } else {
            PowerManager powermanager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            screenOn = powermanager.isScreenOn();
        }
        return screenOn;
    }

}
