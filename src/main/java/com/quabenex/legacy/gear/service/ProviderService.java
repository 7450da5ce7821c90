/*
 * Runs the phone side of an accessory-SDK link to the wearable: it accepts peer connections, keeps
 * the latest socket, and exchanges Message objects as JSON text on channel 104. Incoming bytes
 * reach ServiceConnection.onReceive, are decoded and handed on a new thread to the listener, which
 * is the GearMessageHandlerImpl built in the constructor. Replies go out through sendMessage.
 * onCreate initialises the SDK and then watches for screen-off to mark the app as in the
 * background.
 */
package com.quabenex.legacy.gear.service;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

import app.receiver.ReceiverRegistrar;
import app.log.Logger;
import app.json.JsonMapper;

import com.quabenex.R;
import com.quabenex.legacy.gear.QuabeNexHelper;
import com.quabenex.legacy.gear.protocol.Message;
import com.quabenex.legacy.gear.protocol.handler.GearMessageHandler;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.gear.service.message.IMessageService;
import com.quabenex.legacy.gear.service.message.OnMessageReceivedListener;
import com.samsung.android.sdk.SsdkUnsupportedException;
import com.samsung.android.sdk.accessory.SA;
import com.samsung.android.sdk.accessory.SAAgent;
import com.samsung.android.sdk.accessory.SAAuthenticationToken;
import com.samsung.android.sdk.accessory.SAPeerAgent;
import com.samsung.android.sdk.accessory.SASocket;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

public final class ProviderService extends SAAgent implements IMessageService
{
    private static final String TAG = ProviderService.class.getSimpleName();

    private final IBinder mBinder = new LocalBinder();

    /**
     * The one live socket, or null. It is set on a successful connection response and cleared on
     * connection loss, and sendMessage and onReceive both check it before doing anything.
     */
    private ServiceConnection mConnectionHandler = null;

    /**
     * Bound to the looper of the thread that builds the service; connection-loss toasts are posted
     * through it.
     */
    private final Handler mHandler = new Handler();

    /**
     * Passed to SAAgent so the SDK creates sockets of this class, which is why
     * onServiceConnectionResponse can cast its socket to ServiceConnection.
     */
    private static final Class<ServiceConnection> SA_SOCKET_CLASS = ServiceConnection.class;

    private static final int CHANNEL_ID = 104;

    private Message mCurrentReceivedMessage;

    private OnMessageReceivedListener mOnMessageReceivedListener;

    private final GearMessageHandler mGearMessageHandler;

    public ProviderService()
    {
        super(TAG, SA_SOCKET_CLASS);
        // Building the handler here registers it as mOnMessageReceivedListener, so a listener
        // exists from construction on.
        this.mGearMessageHandler = new GearMessageHandlerImpl(this);
    }

    /**
     * Starts at true and flips to false when a running process at importance 100
     * (RunningAppProcessInfo.IMPORTANCE_FOREGROUND) lists this package. If anything throws, it
     * returns false, so no activity is launched.
     */
    private boolean isAppIsInBackground(Context context)
    {
        boolean isInBackground = true;
        try {
            ActivityManager am      = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            Iterator<ActivityManager.RunningAppProcessInfo> it = runningProcesses.iterator();

            while (it.hasNext()) {
                ActivityManager.RunningAppProcessInfo processInfo = (ActivityManager.RunningAppProcessInfo) it.next();
                if (processInfo.importance == 100) {
                    for (String activeProcess : processInfo.pkgList) {
                        if (activeProcess.equals(context.getPackageName())) {
                            isInBackground = false;
                        }
                    }
                }
            }
        } catch (Exception e) {
            isInBackground = false;
        }
        return isInBackground;
    }

    /**
     * Returns true for every type except 4, and a true result makes onCreate return before the
     * screen-off receiver is registered. Types 0 and 1 also stop the service; 2 and 3 only log.
     * Type 4 logs and returns false, so startup continues.
     */
    private boolean processUnsupportedException(SsdkUnsupportedException e)
    {
        switch (e.getType())
        {
            default:
                return true;

            case 0:
            case 1:
                stopSelf();
                return true;

            case 2:
                Log.e(TAG, "You need to install Samsung Accessory SDK to use this application.");
                return true;

            case 3:
                Log.e(TAG, "You need to update Samsung Accessory SDK to use this application.");
                return true;

            case 4:
                Log.e(TAG, "We recommend that you update your Samsung Accessory SDK before using this application.");
        }

        return false;
    }

    /**
     * On each SCREEN_OFF broadcast, the gear service is told the app is in the background and the
     * helper state is set to 20, Context.CONTEXT_APP_BACKGROUND.
     */
    private void registerLockScreenListener() {
        IntentFilter screenStateFilter = new IntentFilter();
        screenStateFilter.addAction("android.intent.action.SCREEN_OFF");

        BroadcastReceiver backgroundBroadcast = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals("android.intent.action.SCREEN_OFF")) {
                    Log.v("BACKGROUND-CONTEXT", "PROVIDERSERVICE");
                    ServiceFactory.getInstance().getGearService().setAppInBackground();
                    Logger.log("ProviderService", "setAppInBackground: registerLockScreenListener");
                    QuabeNexHelper.setCurrentState(20);
                }
            }
        };
        ReceiverRegistrar.register(getApplicationContext(), backgroundBroadcast, screenStateFilter);
    }


    public Context getApplicationContext()
    {
        return super.getApplicationContext();
    }

    /**
     * Last message decoded by onReceive, written on the socket's callback thread; it is null until
     * the first message arrives.
     */
    public Message getCurrentReceivedMessage()
    {
        return this.mCurrentReceivedMessage;
    }

    public IBinder onBind(Intent paramIntent)
    {
        return null;
    }

    public void onCreate()
    {
        super.onCreate();
        SA localSA = new SA();
        try
        {
            localSA.initialize(this);
        }
        catch (SsdkUnsupportedException localSsdkUnsupportedException)
        {
            if (processUnsupportedException(localSsdkUnsupportedException))
                return;
        } catch (Exception localException) {
            localException.printStackTrace();
            stopSelf();
        }
        registerLockScreenListener();
    }

    protected void onAuthenticationResponse(SAPeerAgent paramSAPeerAgent, SAAuthenticationToken paramSAAuthenticationToken, int paramInt)
    {
    }

    protected void onError(SAPeerAgent paramSAPeerAgent, String paramString, int paramInt)
    {
        super.onError(paramSAPeerAgent, paramString, paramInt);
    }

    protected void onFindPeerAgentResponse(SAPeerAgent paramSAPeerAgent, int paramInt)
    {
        Log.d(TAG, "onFindPeerAgentResponse : result =" + paramInt);
    }

    /**
     * Every non-null peer is accepted after a short toast; a null peer is ignored.
     */
    protected void onServiceConnectionRequested(SAPeerAgent paramSAPeerAgent)
    {
        if (paramSAPeerAgent != null)
        {
            Toast.makeText(getBaseContext(), R.string.gear_connected, Toast.LENGTH_SHORT).show();
            acceptServiceConnectionRequest(paramSAPeerAgent);
        }
    }

    /**
     * Only result 0 with a non-null socket stores the connection, replacing any earlier one. 1029
     * is logged as an existing connection, and other results are ignored.
     */
    protected void onServiceConnectionResponse(SAPeerAgent paramSAPeerAgent, SASocket paramSocket, int paramInt)
    {
        if (paramInt == 0)
        {
            if (paramSocket != null)
            {
                mConnectionHandler = (ServiceConnection)paramSocket;
                if (isAppIsInBackground(getApplicationContext()))
                {
                    // Brings the app forward through the package's launcher intent, set to
                    // ACTION_MAIN, when the peer connects while the app is in the background.
                    Intent mainActivity = getPackageManager().getLaunchIntentForPackage(getApplicationContext().getPackageName());
                    mainActivity.setAction(Intent.ACTION_MAIN);
                    startActivity(mainActivity);
                }
            }
        }
        else if (paramInt == 1029)
        {
            Log.e(TAG, "onServiceConnectionResponse, CONNECTION_ALREADY_EXIST");
        }
    }

    /**
     * Serializes the message to JSON and writes its bytes, in the platform default charset, on
     * CHANNEL_ID. With no connection the message is dropped after a log line, and an IOException
     * is only printed, so callers never learn whether the send worked.
     */
    public void sendMessage(Message message) {
        if (this.mConnectionHandler == null) {
            Log.v(TAG, "sendMessage: Mensagem não enviada. Gear não conectado.");
            return;
        }
        try {
            String json = new JsonMapper().toJson(message);
            Log.v(TAG, "sendMessage: " + json);
            this.mConnectionHandler.send(CHANNEL_ID, json.getBytes());
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    public void setOnMessageReceivedListener(OnMessageReceivedListener paramOnMessageReceivedListener)
    {
        this.mOnMessageReceivedListener = paramOnMessageReceivedListener;
    }

    public class LocalBinder extends Binder
    {
        public LocalBinder()
        {
        }

        public ProviderService getService()
        {
            return ProviderService.this;
        }
    }

    public class ServiceConnection extends SASocket
    {
        public ServiceConnection()
        {
            super(ServiceConnection.class.getName());
        }

        /**
         * After clearing mConnectionHandler, sendMessage drops messages and onReceive ignores
         * data. The toast is posted to mHandler so it runs on that handler's thread.
         */
        protected void onServiceConnectionLost(int paramInt)
        {
            mConnectionHandler = null;

            ServiceConnection.this.outerService().mHandler.post(new Runnable()
            {
                public void run()
                {
                    Toast.makeText(ServiceConnection.this.outerService().getBaseContext(), R.string.gear_disconnected, Toast.LENGTH_SHORT).show();
                }
            });
        }

        public void onError(int paramInt, String paramString1, int paramInt1)
        {
        }

        /**
         * Decodes the bytes with the platform default charset, the same one sendMessage uses, then
         * maps the JSON to a Message; channelId is not checked.
         */
        public void onReceive(int channelId, byte[] data)
        {
            if (mConnectionHandler == null) {
                return;
            }
            String action2Send = new String(data);

            Log.v(TAG, "onReceive:" + action2Send);

            final Message receivedMessage = (Message)new JsonMapper().fromJson(action2Send, Message.class);
            mCurrentReceivedMessage = receivedMessage;

            if (ProviderService.this.mOnMessageReceivedListener != null) {
                // Each message gets its own new thread, so two messages arriving close together
                // can be processed at the same time and in either order.
                new Thread(new Runnable()
                {
                    public void run()
                    {
                        ServiceConnection.this.outerService().mOnMessageReceivedListener
                            .onMessageReceived(receivedMessage);
                    }
                }).start();
                return;
            }

            // Without a listener, the message is dropped after a toast naming the missing listener
            // type.
            Toast.makeText(ServiceConnection.this.outerService().getBaseContext(), "Listener not registered: " + OnMessageReceivedListener.class.getSimpleName(), Toast.LENGTH_SHORT).show();
        }

        private ProviderService outerService()
        {
            return ProviderService.this;
        }
    }
}
