// Stand-in for the Samsung accessory SDK's remote peer, the watch side of a connection (the SDK
// is not served): it keeps what the phone sends it, channel by channel, in arrival order.
package com.samsung.android.sdk.accessory;

import java.util.ArrayList;
import java.util.List;

public class SAPeerAgent {

    final List<String> received = new ArrayList<>();
    SASocket socket;

    /** The peer sends data on a channel of its connection. */
    public void send(int channelId, byte[] data) {
        if (socket == null) {
            throw new IllegalStateException("no connection");
        }
        socket.onReceive(channelId, data);
    }

    synchronized void receive(int channelId, byte[] data) {
        received.add(channelId + ":" + new String(data));
    }

    /** What the peer received so far, as "channel:payload". */
    public synchronized List<String> getReceived() {
        return new ArrayList<>(received);
    }
}
