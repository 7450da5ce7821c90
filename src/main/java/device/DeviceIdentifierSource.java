package device;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * The device identifier used when the Android id is missing or shared: a random id made once
 * and kept in the app's preferences, so the device keeps one id across launches.
 */
public class DeviceIdentifierSource {
    private static final String PREFS = "device_identifier";
    private static final String KEY = "identifier";

    private final SharedPreferences prefs;

    private DeviceIdentifierSource(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static DeviceIdentifierSource forContext(Context context) {
        return new DeviceIdentifierSource(context);
    }

    public String getIdentifier() {
        String identifier = prefs.getString(KEY, null);
        if (identifier == null) {
            identifier = UUID.randomUUID().toString();
            prefs.edit().putString(KEY, identifier).apply();
        }
        return identifier;
    }
}
