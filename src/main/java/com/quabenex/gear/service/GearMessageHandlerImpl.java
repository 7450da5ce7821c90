/*
 * Receives protocol messages from the message service, picks a callback for each from its context
 * and action, and forwards most callbacks to the mobile-side service. The constructor registers
 * this object as the message service's listener and gives that same service to the gear-side
 * service, so both use one channel. Any exception thrown while dispatching is turned into an error
 * reply. Apart from error replies, only the current-state request builds and sends a reply from
 * this class, and it posts that reply to the main thread.
 */
package com.quabenex.gear.service;

import android.os.Handler;
import android.os.Looper;

import com.quabenex.gear.model.State;
import com.quabenex.gear.protocol.Action;
import com.quabenex.gear.protocol.Context;
import com.quabenex.gear.protocol.Message;
import com.quabenex.gear.protocol.handler.GearMessageHandler;
import com.quabenex.gear.service.facade.IGearService;
import com.quabenex.gear.service.facade.IMobileService;
import com.quabenex.gear.service.facade.impl.ServiceFactory;
import com.quabenex.gear.service.message.IMessageService;
import com.quabenex.gear.service.message.OnMessageReceivedListener;

final class GearMessageHandlerImpl implements GearMessageHandler, OnMessageReceivedListener {

    private IMobileService mMobileService;

    private IGearService mGearService;

    private IMessageService mMessageService;

    /**
     * Last message passed to handle, kept so that an error reply can carry that message's context.
     */
    private Message mCurrentReceivedMessage;

    private long mCurrentVideoPosition;

    private boolean mIsVideoPlaying;

	GearMessageHandlerImpl(IMessageService messageService) {
        mMessageService = messageService;

        mMessageService.setOnMessageReceivedListener(this);

        mGearService = ServiceFactory.getInstance().getGearService();

		mMobileService = ServiceFactory.getInstance().getMobileService();

		// Gives the gear-side service the same message service this handler listens on, so
		// messages in both directions go through one channel.
		mGearService.setMessageService(mMessageService);
	}

	/**
	 * Starts a reply with status "success"; context and action keep their defaults until the
	 * caller fills them in.
	 */
	private Message createDefaultSuccessMessage() {
		Message message = new Message();
		message.status = "success";

		return message;
	}

	/**
	 * Tags the error reply with the context of the message being handled, so the other side can
	 * match the error to its screen. errorMessage is null when the exception carries no message.
	 */
	private Message createExceptionMessage(Exception e) {
		Message message = new Message();
        message.context = mCurrentReceivedMessage.context;
		message.status = "error";
		message.errorMessage = e.getMessage();

		return message;
	}

	@Override
	public void onMessageReceived(Message message) {
        // Any exception from dispatch is caught here and sent back as an error reply instead of
        // reaching the message service, for example a ClassCastException from data that is not a
        // Double.
        try {
            this.handle(message);
        }
        catch (Exception e) {
            mMessageService.sendMessage(createExceptionMessage(e));
        }
	}

    /**
     * This and the forwarding callbacks below pass the request straight to the mobile-side
     * service; this class sends no reply for them.
     */
    @Override
    public void onRequestPersonalTrainingDetail() {
        mMobileService.requestPersonalTrainingDetail();
    }

    @Override
    public void onRequestPersonalTrainingConfig() {
        mMobileService.requestPersonalTrainingConfig();
    }

	@Override
	public void onRequestGroupClasses() {
		mMobileService.requestGroupClasses();
	}

    @Override
    public void onShowGroupClassDetail(int classId) {
        mMobileService.showGroupClassDetail(classId);
    }

    /**
     * Builds the reply from the mobile side's current state: the state code becomes the reply's
     * context and the payload becomes its data. A null state throws inside handle and is answered
     * with an error reply.
     */
    @Override
	public void onRequestCurrentState() {
		Message response = createDefaultSuccessMessage();

        State s = mMobileService.getCurrentState();

        response.context = s.getState();
		response.data = s.getData();

		sendMessageDelayed(response);
	}

    @Override
    public void onPlayVideo() {
        mMobileService.playVideo();
    }

    @Override
    public void onPauseVideo() {
        mMobileService.pauseVideo();
    }

	@Override
	public void onBackVideo() {
		mMobileService.backVideo();
	}

	@Override
	public void onSkipVideo() {
		mMobileService.skipVideo();
	}

    @Override
    public void onStartTraining() { mMobileService.startPersonalTraining(); }

    @Override
    public void onSetClassFeedback(int feedback) { mMobileService.setClassFeedback(feedback); }

    @Override
    public void onSubmitFeedback() { mMobileService.submitFeedback(); }

    @Override
	public void onSetTrainingSharing(int option) { mMobileService.setTrainingSharing(option); }

    @Override
    public void onFinishTraining() { mMobileService.finishTraining(); }

    @Override
    public void onStartGroupClass() { mMobileService.startGroupClass(); }

	@Override
	public void onBackPressed() { mMobileService.backPressed(); }

	/**
	 * Posts the send to the main looper. Even with a zero delay, the send runs later on the main
	 * thread, after the current call has returned, so an exception thrown by sendMessage here is
	 * outside onMessageReceived's catch.
	 */
	private void sendMessageDelayed(final Message message) {
		final int delayToResponse = 0;

		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				mMessageService.sendMessage(message);
			}
		}, delayToResponse);
	}

	/**
	 * The context chooses the case and the action chooses the callback within it. An action that
	 * the chosen case and any cases it falls into do not check is dropped without a reply. A
	 * context that matches no case is dropped the same way.
	 */
	@Override
	public void handle(Message message) {
        mCurrentReceivedMessage = message;

		switch (message.context) {
			case Context.CONTEXT_START_APP:
				if (message.action == Action.ACTION_REQUEST_CURRENT_STATE)
					this.onRequestCurrentState();
				break;
            case Context.CONTEXT_HOME:
				if (message.action == Action.ACTION_REQUEST_PERSONAL_TRAINING_DETAIL)
                    this.onRequestPersonalTrainingDetail();
                else if (message.action == Action.ACTION_REQUEST_GROUP_CLASSES)
					this.onRequestGroupClasses();
				break;
			case Context.CONTEXT_PERSONAL_TRAINING_DETAIL:
				if (message.action == Action.ACTION_REQUEST_PERSONAL_TRAINING_CONFIG)
					this.onRequestPersonalTrainingConfig();
				break;
			case Context.CONTEXT_PERSONAL_TRAINING_CONFIG:
                if (message.action == Action.ACTION_START_TRAINING)
                    this.onStartTraining();
                break;
			case Context.CONTEXT_TRAINING_VIDEO:
			// Training video and training preview share one set of player controls.
			case Context.CONTEXT_TRAINING_PREVIEW:
                if (message.action == Action.ACTION_PLAY_VIDEO)
                    this.onPlayVideo();
                else if (message.action == Action.ACTION_PAUSE_VIDEO)
                    this.onPauseVideo();
				else if (message.action == Action.ACTION_BACK_VIDEO)
					this.onBackVideo();
				else if (message.action == Action.ACTION_SKIP_VIDEO)
					this.onSkipVideo();
                break;
			// The following cases fall through into each other, except after an action that a later
			// case would handle again
			case Context.CONTEXT_CLASS_FEEDBACK:
				if (message.action == Action.ACTION_SET_CLASS_FEEDBACK) {
					// data must be a Double: a rating of 2.0 becomes 2 through intValue. Any other
					// type throws, and the caller answers with an error reply.
					this.onSetClassFeedback(((Double)message.data).intValue());
					break;
				} else if (message.action == Action.ACTION_SUBMIT_CLASS_FEEDBACK) {
					this.onSubmitFeedback();
					break;
				}
			// A CONTEXT_CLASS_FEEDBACK message with any other action arrives here. For example,
			// ACTION_BACK_PRESSED passes every check below until CONTEXT_ANY calls onBackPressed.
			case Context.CONTEXT_TRAINING_SHARING:
                // Setting the sharing option does not break, so the message continues through the
                // later checks. Its action, 15, matches none of them, so nothing more is called.
                if (message.action == Action.ACTION_SET_TRAINING_SHARING)
					this.onSetTrainingSharing(((Double)message.data).intValue());
				else if (message.action == Action.ACTION_FINISH_TRAINING) {
					this.onFinishTraining();
					break;
				}
			case Context.CONTEXT_GROUP_CLASS_DETAIL:
				// With ACTION_NONE, data holds the class id, and its string form must parse as an
				// int. "7" works, but a Double 7.0 prints as "7.0" and throws
				// NumberFormatException, which is returned as an error reply.
				if (message.action == Action.ACTION_NONE)
					this.onShowGroupClassDetail(Integer.parseInt(message.data.toString()));
				else if (message.action == Action.ACTION_START_GROUP_CLASS)
					this.onStartGroupClass();
            // This case is reached directly and also by falling through from the cases above. For
            // example, CONTEXT_GROUP_CLASS_DETAIL with ACTION_PLAY_VIDEO calls onPlayVideo here.
            case Context.CONTEXT_GROUP_CLASS_VIDEO:
                if (message.action == Action.ACTION_PLAY_VIDEO)
					this.onPlayVideo();
				else if (message.action == Action.ACTION_PAUSE_VIDEO)
					this.onPauseVideo();
			case Context.CONTEXT_GROUP_CLASS_FEEDBACK:
				// The rating in data follows the same Double rule as in the class feedback case.
				if (message.action == Action.ACTION_SET_CLASS_FEEDBACK)
					this.onSetClassFeedback(((Double)message.data).intValue());
				else if (message.action == Action.ACTION_SUBMIT_CLASS_FEEDBACK)
					this.onSubmitFeedback();
			// Back presses are dispatched here both for CONTEXT_ANY and for every context from
			// CONTEXT_CLASS_FEEDBACK down that falls through to it.
			case Context.CONTEXT_ANY:
				if (message.action == Action.ACTION_BACK_PRESSED)
					this.onBackPressed();
			case Context.CONTEXT_GROUP_CLASS_FINISHED:
				if (message.action == Action.ACTION_FINISH_TRAINING)
					this.onFinishTraining();
				// Apart from the class feedback actions of CONTEXT_CLASS_FEEDBACK and finishing a
				// training in CONTEXT_TRAINING_SHARING, every case from CONTEXT_CLASS_FEEDBACK down
				// ends here.
				break;
		}
	}
}
