package app.cast;

import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.Cast;
import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastStatusCodes;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One cast device's connection as its client sees it: the connection state, the callbacks told of
 * its changes, the message callbacks per namespace and the requests waiting for the cast
 * service's answers. CastListener takes the service's callbacks and hands them here, most of them
 * posted to this controller's handler.
 */
final class CastController {
    /** Read when a client attaches (ApplicationAttachCall); nothing sets it. */
    static int staticState;

    private static final Logger LOGGER = new Logger("CastController");

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final CastDevice device;
    private final Cast.Listener castListener;
    private final Set<ConnectionCallback> connectionCallbacks = new HashSet<>();
    final Map<String, CastApi.MessageCallback> messageCallbacks = new HashMap<>();
    private final Map<Long, TaskCompletionSource<Void>> pendingRequests = new HashMap<>();
    private TaskCompletionSource<Status> statusRequest;
    private TaskCompletionSource<castservice.AppConnectionResult> connectionRequest;
    /** The listener registered with the cast service for this connection. */
    CastListener registeredListener;

    private int connectionState;
    private boolean connected;
    private boolean active;
    private ApplicationMetadata applicationMetadata;
    private String applicationId;
    private castservice.ConnectionStatus connectionStatus;
    private castservice.AppStatus applicationStatus;

    CastController(CastDevice device, Cast.Listener castListener) {
        this.device = device;
        this.castListener = castListener;
        this.registeredListener = new CastListener(this);
    }

    static Handler getHandler(CastController controller) {
        return controller.handler;
    }

    static Logger getLogger() {
        return LOGGER;
    }

    static CastDevice getDevice(CastController controller) {
        return controller.device;
    }

    static Cast.Listener getCastListener(CastController controller) {
        return controller.castListener;
    }

    static Set<ConnectionCallback> getConnectionCallbacks(CastController controller) {
        return controller.connectionCallbacks;
    }

    static void setConnectionState(CastController controller, int state) {
        controller.connectionState = state;
    }

    static void setConnected(CastController controller, boolean connected) {
        controller.connected = connected;
    }

    static void setActive(CastController controller, boolean active) {
        controller.active = active;
    }

    static void setApplicationMetadata(CastController controller, ApplicationMetadata metadata) {
        controller.applicationMetadata = metadata;
    }

    static void setApplicationId(CastController controller, String applicationId) {
        controller.applicationId = applicationId;
    }

    /** The service's latest connection status. */
    static void handleConnectionStatus(CastController controller, castservice.ConnectionStatus status) {
        controller.connectionStatus = status;
    }

    /** The receiver application's latest status; the app's listener is told it changed. */
    static void handleApplicationStatus(CastController controller, castservice.AppStatus status) {
        controller.applicationStatus = status;
        if (controller.castListener != null) {
            controller.castListener.onApplicationStatusChanged();
        }
    }

    /** A sent (status 0) or failed message request completes. */
    static void completeRequest(CastController controller, long requestId, int statusCode) {
        TaskCompletionSource<Void> source;
        synchronized (controller.pendingRequests) {
            source = controller.pendingRequests.remove(requestId);
        }
        if (source != null) {
            if (statusCode == 0) {
                source.setResult(null);
            } else {
                source.setException(new ApiException(new Status(statusCode)));
            }
        }
    }

    /** The waiting stop, leave or application-disconnect request completes with the code. */
    static void completeStatusRequest(CastController controller, int statusCode) {
        TaskCompletionSource<Status> source;
        synchronized (controller) {
            source = controller.statusRequest;
            controller.statusRequest = null;
        }
        if (source != null) {
            source.trySetResult(new Status(statusCode));
        }
    }

    /** The launched or joined application's session reaches the launch request. */
    static void deliverConnectionResult(CastController controller, castservice.AppConnectionResult result) {
        TaskCompletionSource<castservice.AppConnectionResult> source;
        synchronized (controller) {
            source = controller.connectionRequest;
            controller.connectionRequest = null;
        }
        if (source != null) {
            source.trySetResult(result);
        }
    }

    /**
     * Asks the cast service to start or join the application's session; the answer comes to
     * CastListener.onApplicationConnected and completes the source.
     */
    static void launchSession(CastController controller, String unused, String namespace, String sessionId,
            castservice.CastServiceClient client, TaskCompletionSource source) {
        synchronized (controller) {
            controller.connectionRequest = source;
        }
        try {
            ((castservice.CastService) client.getService()).launchSession(namespace, sessionId);
        } catch (RemoteException | IllegalStateException e) {
            synchronized (controller) {
                controller.connectionRequest = null;
            }
            source.trySetException(e);
        }
    }

    /** The service lost the device: every waiting request fails with the code. */
    static void handleDisconnect(CastController controller, int errorCode) {
        failRequests(controller, errorCode);
    }

    /** The session's application is gone. */
    static void clearSessionState(CastController controller) {
        controller.applicationId = null;
        controller.applicationMetadata = null;
        controller.applicationStatus = null;
        controller.connected = false;
        controller.active = false;
    }

    /** After a failed or closed connection: waiting requests are cancelled, message callbacks dropped. */
    static void cleanUp(CastController controller) {
        failRequests(controller, CastStatusCodes.CANCELED);
        synchronized (controller.messageCallbacks) {
            controller.messageCallbacks.clear();
        }
    }

    static void unregisterListener(CastController controller, CastListener listener) {
        if (controller.registeredListener == listener) {
            controller.registeredListener = null;
        }
    }

    private static void failRequests(CastController controller, int statusCode) {
        List<TaskCompletionSource<Void>> requests;
        synchronized (controller.pendingRequests) {
            requests = new ArrayList<>(controller.pendingRequests.values());
            controller.pendingRequests.clear();
        }
        for (TaskCompletionSource<Void> source : requests) {
            source.trySetException(new ApiException(new Status(statusCode)));
        }
        completeStatusRequest(controller, statusCode);
        TaskCompletionSource<castservice.AppConnectionResult> source;
        synchronized (controller) {
            source = controller.connectionRequest;
            controller.connectionRequest = null;
        }
        if (source != null) {
            source.trySetException(new ApiException(new Status(statusCode)));
        }
    }

    /** Debug lines to the log under one tag, formatted as String.format does. */
    static final class Logger {
        private final String tag;

        Logger(String tag) {
            this.tag = tag;
        }

        void debug(String format, Object... args) {
            Log.d(tag, args.length == 0 ? format : String.format(format, args));
        }
    }
}
