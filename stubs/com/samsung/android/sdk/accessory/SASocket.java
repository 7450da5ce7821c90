// Stand-in for the Samsung accessory SDK's connection socket (the SDK is not served): a socket
// joins the agent to one peer; send hands the bytes to that peer, the peer's data comes in
// through onReceive.
package com.samsung.android.sdk.accessory;

import java.io.IOException;

public abstract class SASocket {

    private final String name;
    private SAPeerAgent peer;

    protected SASocket(String name) {
        this.name = name;
    }

    void connect(SAPeerAgent peer) {
        this.peer = peer;
        peer.socket = this;
    }

    public void send(int channelId, byte[] data) throws IOException {
        if (peer == null) {
            throw new IOException(name + " is not connected");
        }
        peer.receive(channelId, data);
    }

    public abstract void onReceive(int channelId, byte[] data);

    public abstract void onError(int channelId, String errorMessage, int errorCode);

    protected abstract void onServiceConnectionLost(int reason);
}
