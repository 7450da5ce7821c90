package app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import androidx.core.content.ContextCompat;

public abstract class ReceiverRegistrar {

    /**
     * The two methods differ only in the export flag passed to Context.registerReceiver, so
     * keep each name paired with its flag.
     */
    public static void registerNotExported(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 4);
    }

    /**
     * Registers as Context.registerReceiver did before API 34: the receiver hears broadcasts
     * from the system and from other apps too.
     */
    public static void register(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        registerExported(context, receiver, intentFilter);
    }

    public static void registerExported(Context context, BroadcastReceiver receiver, IntentFilter intentFilter) {
        context.registerReceiver(receiver, intentFilter, 2);
    }
}
