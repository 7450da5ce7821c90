package com.quabenex.legacy.gear;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.view.Display;

/**
 * <p> Utilitários para aplicação no GEAR</p>
 */
public class GearUtils {

    /**
     * Verifica se a tela do dispositivo está ligada ou não
     * @param context contexto
     * @return verdadeiro se estiver ligado ou falso se não estiver
     */
    public static boolean isScreenOn(final Context context) {
        // The result is true if any display is in a state other than STATE_OFF, including doze
        // states. With no displays it stays false.
        boolean screenOn = false;
        DisplayManager dm = (DisplayManager) context.getSystemService(Context.DISPLAY_SERVICE);
        for (Display display : dm.getDisplays()) {
            if (display.getState() != Display.STATE_OFF) {
                screenOn = true;
            }
        }
        return screenOn;
    }

}
