/*
 * Turns each Message arriving over the accessory link into a call on the mobile service, chosen by
 * the message's context and action. ProviderService builds this object, and the constructor
 * registers it as that service's receive listener, so onMessageReceived runs for every incoming
 * message on a worker thread. The on-methods forward to IMobileService, and only
 * onRequestCurrentState sends a reply itself. Any exception thrown while dispatching becomes an
 * error reply tagged with the failing message's context.
 */
package com.quabenex.legacy.gear.service;

import android.os.Handler;
import android.os.Looper;

import com.quabenex.legacy.gear.model.State;
import com.quabenex.legacy.gear.protocol.Context;
import com.quabenex.legacy.gear.protocol.Message;
import com.quabenex.legacy.gear.protocol.handler.GearMessageHandler;
import com.quabenex.legacy.gear.service.facade.IGearService;
import com.quabenex.legacy.gear.service.facade.IMobileService;
import com.quabenex.legacy.gear.service.facade.impl.ServiceFactory;
import com.quabenex.legacy.gear.service.message.IMessageService;
import com.quabenex.legacy.gear.service.message.OnMessageReceivedListener;

final class GearMessageHandlerImpl implements GearMessageHandler, OnMessageReceivedListener
{
    private final IMessageService mMessageService;

    private final IGearService mGearService;

    private final IMobileService mMobileService;

    /**
     * Set first in every handle call and read by createExceptionMessage, so an error reply echoes
     * the context of the message that failed.
     */
    private Message mCurrentReceivedMessage;

    private long mCurrentVideoPosition;

    private boolean mIsVideoPlaying;

    GearMessageHandlerImpl(IMessageService paramMessageService)
    {
        this.mMessageService = paramMessageService;

        this.mMessageService.setOnMessageReceivedListener(this);

        this.mGearService = ServiceFactory.getInstance().getGearService();
        this.mMobileService = ServiceFactory.getInstance().getMobileService();

        // The gear service is handed the same message service object that this handler replies
        // through.
        this.mGearService.setMessageService(paramMessageService);
    }

    /**
     * Replies built here have status "success" but keep CONTEXT_NONE and null data until the
     * caller fills them in.
     */
    private Message createDefaultSuccessMessage()
    {
        Message localMessage = new Message();
        localMessage.status = "success";
        return localMessage;
    }

    /**
     * Called only after handle has stored the failing message; the reply carries status "error",
     * the exception text and no data.
     */
    private Message createExceptionMessage(Exception paramException)
    {
        Message localMessage = new Message();
        localMessage.context = this.mCurrentReceivedMessage.context;
        localMessage.status = "error";
        localMessage.errorMessage = paramException.getMessage();
        return localMessage;
    }

    /**
     * Posts the send to the main looper with zero delay, so the reply leaves from the main thread
     * once it is free, not from the worker thread that handled the request.
     */
    private void sendMessageDelayed(final Message message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            public void run() {
                GearMessageHandlerImpl.this.mMessageService.sendMessage(message);
            }
        }, 0);
    }

    public void handle(Message message)
    {
        this.mCurrentReceivedMessage = message;

        // Actions are matched as plain numbers from Action (for example, 7 is
        // ACTION_REQUEST_CURRENT_STATE). A context or action that matches nothing does nothing and
        // sends no reply.
        switch (message.context) {
            default:
                break;

            case Context.CONTEXT_START_APP:
                if (message.action == 7) {
                    onRequestCurrentState();
                }
                break;

            case Context.CONTEXT_PERSONAL_TRAINING_CONFIG:
                if (message.action == 10) {
                    onStartTraining();
                }
                break;

            case Context.CONTEXT_PERSONAL_TRAINING_DETAIL:
                if (message.action == 5) {
                    onRequestPersonalTrainingConfig();
                }
                break;

            case Context.CONTEXT_HOME:
                if (message.action == 4) {
                    onRequestPersonalTrainingDetail();
                } else if (message.action == 6) {
                    onRequestGroupClasses();
                }
                break;

            case Context.CONTEXT_TRAINING_VIDEO:
            case Context.CONTEXT_TRAINING_PREVIEW:
                if (message.action == 1) {
                    onPlayVideo();
                } else if (message.action == 2) {
                    onPauseVideo();
                } else if (message.action == 11) {
                    onSkipVideo();
                } else if (message.action == 12) {
                    onBackVideo();
                }
                break;

            // From here on each case falls through into the cases below it, except after an action
            // that a later case would handle again.
            case Context.CONTEXT_CLASS_FEEDBACK:
                // Trace: CONTEXT_CLASS_FEEDBACK with action 18 matches nothing here, falls through
                // the later cases and reaches onBackPressed under CONTEXT_ANY. With action 14, the
                // break keeps onSubmitFeedback from running again under
                // CONTEXT_GROUP_CLASS_FEEDBACK.
                if (message.action == 13) {
                    // data must be a Double, and 4.7 becomes 4. Any other type throws
                    // ClassCastException and null throws NullPointerException; onMessageReceived
                    // turns either into an error reply.
                    onSetClassFeedback(((Double) message.data).intValue());
                    break;
                } else if (message.action == 14) {
                    onSubmitFeedback();
                    break;
                }

            case Context.CONTEXT_TRAINING_SHARING:
                if (message.action == 15) {
                    onSetTrainingSharing(((Double) message.data).intValue());
                } else if (message.action == 16) {
                    onFinishTraining();
                    break;
                }

            case Context.CONTEXT_GROUP_CLASS_DETAIL:
                if (message.action == 0) {
                    // The string form of data must be a plain integer: "3" gives 3, while "3.0"
                    // throws NumberFormatException, which becomes an error reply.
                    onShowGroupClassDetail(Integer.parseInt(message.data.toString()));
                } else if (message.action == 17) {
                    onStartGroupClass();
                }

            case Context.CONTEXT_GROUP_CLASS_VIDEO:
                if (message.action == 1) {
                    onPlayVideo();
                } else if (message.action == 2) {
                    onPauseVideo();
                }

            case Context.CONTEXT_GROUP_CLASS_FEEDBACK:
                if (message.action == 13) {
                    onSetClassFeedback(((Double) message.data).intValue());
                } else if (message.action == 14) {
                    onSubmitFeedback();
                }

            case Context.CONTEXT_ANY:
                if (message.action == 18) {
                    onBackPressed();
                }

            case Context.CONTEXT_GROUP_CLASS_FINISHED:
                if (message.action == 16) {
                    onFinishTraining();
                }
        }
    }

    public void onBackPressed()
    {
        this.mMobileService.backPressed();
    }

    public void onBackVideo()
    {
        this.mMobileService.backVideo();
    }

    public void onFinishTraining()
    {
        this.mMobileService.finishTraining();
    }

    /**
     * Runs on the thread ProviderService starts for each message. Any exception from dispatch or
     * from the mobile service is answered synchronously on that same thread.
     */
    public void onMessageReceived(Message paramMessage)
    {
        try
        {
            handle(paramMessage);
        }
        catch (Exception localException)
        {
            Message localMessage = createExceptionMessage(localException);
            this.mMessageService.sendMessage(localMessage);
        }
    }

    public void onPauseVideo()
    {
        this.mMobileService.pauseVideo();
    }

    public void onPlayVideo()
    {
        this.mMobileService.playVideo();
    }

    /**
     * The reply's context is the state code reported by the mobile service and its data is that
     * state's payload.
     */
    public void onRequestCurrentState()
    {
        Message localMessage = createDefaultSuccessMessage();
        State localState = this.mMobileService.getCurrentState();
        localMessage.context = localState.getState();
        localMessage.data = localState.getData();
        sendMessageDelayed(localMessage);
    }

    public void onRequestGroupClasses()
    {
        this.mMobileService.requestGroupClasses();
    }

    public void onRequestPersonalTrainingConfig()
    {
        this.mMobileService.requestPersonalTrainingConfig();
    }

    public void onRequestPersonalTrainingDetail()
    {
        this.mMobileService.requestPersonalTrainingDetail();
    }

    public void onSetClassFeedback(int feedback)
    {
        this.mMobileService.setClassFeedback(feedback);
    }

    public void onSetTrainingSharing(int sharing)
    {
        this.mMobileService.setTrainingSharing(sharing);
    }

    public void onShowGroupClassDetail(int classId)
    {
        this.mMobileService.showGroupClassDetail(classId);
    }

    public void onSkipVideo()
    {
        this.mMobileService.skipVideo();
    }

    public void onStartGroupClass()
    {
        this.mMobileService.startGroupClass();
    }

    public void onStartTraining()
    {
        this.mMobileService.startPersonalTraining();
    }

    public void onSubmitFeedback()
    {
        this.mMobileService.submitFeedback();
    }
}
