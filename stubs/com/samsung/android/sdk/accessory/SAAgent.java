// Stand-in for the Samsung accessory SDK's agent service (the SDK is not served): a peer asks
// through requestServiceConnection; accepting makes the agent's socket class (a nested or inner
// class of the agent) and reports the connection.
package com.samsung.android.sdk.accessory;

import android.app.Service;
import android.util.Log;

import java.lang.reflect.Constructor;

public abstract class SAAgent extends Service {

    public static final int CONNECTION_SUCCESS = 0;
    public static final int CONNECTION_FAILURE_NETWORK = 1028;

    private final String name;
    private final Class<? extends SASocket> socketClass;

    protected SAAgent(String name, Class<? extends SASocket> socketClass) {
        this.name = name;
        this.socketClass = socketClass;
    }

    /** A peer (the watch) asks for a connection: the agent decides in onServiceConnectionRequested. */
    public void requestServiceConnection(SAPeerAgent peer) {
        onServiceConnectionRequested(peer);
    }

    protected void acceptServiceConnectionRequest(SAPeerAgent peer) {
        SASocket socket;
        try {
            Constructor<? extends SASocket> constructor;
            if (socketClass.getEnclosingClass() != null
                    && !java.lang.reflect.Modifier.isStatic(socketClass.getModifiers())) {
                constructor = socketClass.getDeclaredConstructor(socketClass.getEnclosingClass());
                constructor.setAccessible(true);
                socket = constructor.newInstance(this);
            } else {
                constructor = socketClass.getDeclaredConstructor();
                constructor.setAccessible(true);
                socket = constructor.newInstance();
            }
        } catch (ReflectiveOperationException e) {
            Log.e(name, "cannot make " + socketClass.getName(), e);
            onServiceConnectionResponse(peer, null, CONNECTION_FAILURE_NETWORK);
            return;
        }
        socket.connect(peer);
        onServiceConnectionResponse(peer, socket, CONNECTION_SUCCESS);
    }

    protected void onError(SAPeerAgent peer, String errorMessage, int errorCode) {
        Log.e(name, "error " + errorCode + ": " + errorMessage);
    }

    protected abstract void onFindPeerAgentResponse(SAPeerAgent peer, int result);

    protected void onServiceConnectionRequested(SAPeerAgent peer) {
        acceptServiceConnectionRequest(peer);
    }

    protected abstract void onServiceConnectionResponse(SAPeerAgent peer, SASocket socket, int result);

    protected void onAuthenticationResponse(SAPeerAgent peer, SAAuthenticationToken token, int result) {
    }
}
