package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverRegistrar {

    /**
     * The two methods differ only in the export flag passed to ContextCompat.registerReceiver, so
     * keep each name paired with its flag.
     */
    public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        ContextCompat.registerReceiver(context, receiver, intentFilter, 4);
    }

    public static void registerExported(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        ContextCompat.registerReceiver(context, receiver, intentFilter, 2);
    }
}
