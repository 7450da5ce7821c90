/*
 * Turns app events into outgoing Message objects and hands them to an injected IMessageService.
 * Each public method fills a new Message with a context code, an optional action code and an
 * optional payload, marks it "success", and passes it to sendMessage, which defers delivery to the
 * main thread. If building the message throws, the catch block sends an error message from
 * createExceptionMessage instead. A message service must be set through setMessageService before
 * anything can be delivered; a message whose delivery runs while the service is null is dropped.
 */
package com.quabenex.gear.service.facade.impl;

import android.os.Handler;
import android.os.Looper;

import com.quabenex.gear.model.GroupClassVideo;
import com.quabenex.gear.model.State;
import com.quabenex.gear.model.TrainingDetail;
import com.quabenex.gear.model.TrainingVideo;
import com.quabenex.gear.model.Video;
import com.quabenex.gear.protocol.Message;
import com.quabenex.gear.service.facade.IGearService;
import com.quabenex.gear.service.message.IMessageService;

class GearService implements IGearService {

    /**
     * Read on the main thread when each posted message runs, not when it is queued, so a service
     * set or cleared in between decides whether that message goes out.
     */
    private IMessageService mMessageService;

    /**
     * Posts with zero delay to the main looper, so delivery always runs on the main thread after
     * the current task finishes, even when the caller is already on the main thread; messages
     * posted one after another are delivered in that order.
     */
    private void sendMessage(final Message message) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                // A null service means the message is discarded; nothing is retried or kept for
                // later.
                if (mMessageService != null) {
                    mMessageService.sendMessage(message);
                }
            }
        }, 0);
    }

    /**
     * Builds the reply used by every catch block: context 0 and status "error", with the
     * exception's own message text as errorMessage, which may be null. No action or data is set.
     */
    private Message createExceptionMessage(Exception e) {
        Message response = new Message();
        response.context = 0;
        response.status = "error";
        response.errorMessage = e.getMessage();
        return response;
    }

    @Override
    public void setMessageService(IMessageService messageService) {

        // Replacing the service also redirects messages already posted but not yet run.
        mMessageService = messageService;
    }

    /**
     * Sends the training detail under context 3 with action 8; setIsUserLoggedIn reuses action 8
     * under other contexts.
     */
    @Override
    public void setTrainingDetail(TrainingDetail training) {

        try {
            Message response = new Message();
            response.context = 3;
            response.action = 8;
            response.data = training;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Sends the same TrainingDetail type as setTrainingDetail but under context 4, with no action
     * set.
     */
    @Override
    public void setTrainingConfig(TrainingDetail training) {

        try {
            Message response = new Message();
            response.context = 4;
            response.data = training;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Preview and full video share the TrainingVideo payload and differ only by context: 7 here, 6
     * in setTrainingVideo.
     */
    @Override
    public void setTrainingPreview(TrainingVideo video) {

        try {
            Message response = new Message();
            response.context = 7;
            response.data = video;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 6 without an action carries the video itself; the play and pause methods reuse
     * context 6 with actions 1 and 2 and a progress value as data.
     */
    @Override
    public void setTrainingVideo(TrainingVideo video) {

        try {
            Message response = new Message();
            response.context = 6;
            response.data = video;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 14 is shared by the group-class video and its play, pause and load commands; this
     * one sends the video with no action.
     */
    @Override
    public void setGroupClassVideo(GroupClassVideo video) {

        try {
            Message response = new Message();
            response.context = 14;
            response.data = video;
            response.status = "success";
            sendMessage(response);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * The progress is boxed into a Float as data; for example playTrainingVideo(0.5f) yields
     * context 6, action 1, data 0.5.
     */
    @Override
    public void playTrainingVideo(float videoProgress) {

        try {
            Message response = new Message();
            response.context = 6;
            response.action = 1;
            response.data = videoProgress;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Same shape as playTrainingVideo but with action 2, so the receiver must read the action to
     * tell play from pause.
     */
    @Override
    public void pauseTrainingVideo(float videoProgress) {

        try {
            Message response = new Message();
            response.context = 6;
            response.action = 2;
            response.data = videoProgress;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Group-class counterpart of playTrainingVideo: context 14, action 1, progress as data.
     */
    @Override
    public void playGroupClassVideo(float videoProgress) {

        try {
            Message response = new Message();
            response.context = 14;
            response.action = 1;
            response.data = videoProgress;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 14 with action 2 and the progress as data.
     */
    @Override
    public void pauseGroupClassVideo(float videoProgress) {

        try {
            Message response = new Message();
            response.context = 14;
            response.action = 2;
            response.data = videoProgress;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Carries no data; context 14 with action 3 is the whole request.
     */
    @Override
    public void loadGroupClassVideo() {

        try {
            Message response = new Message();
            response.context = 14;
            response.action = 3;
            response.status = "success";
            sendMessage(response);
        } catch(Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Uses context 16, separate from the context 11 of setTrainingFinished, though both carry a
     * Video.
     */
    @Override
    public void setGroupClassFinished(Video video) {

        try {
            Message response = new Message();
            response.context = 16;
            response.data = video;
            response.status = "success";
            sendMessage(response);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * The flag picks the context as well as the payload: true gives context 2 and false gives
     * context 5, both with action 8 and the boolean repeated in data.
     */
    @Override
    public void setIsUserLoggedIn(boolean isLoggedIn) {

        try {
            Message response = new Message();
            response.context = (isLoggedIn ? 2 : 5);
            response.action = 8;
            response.data = isLoggedIn;
            response.status = "success";
            sendMessage(response);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * The context is not fixed here but copied from state.getState(), and action 9 marks a state
     * push; a null state throws inside the try and is answered with an error message instead of
     * propagating.
     */
    @Override
    public void setState(State state) {

        try {
            Message response = new Message();
            response.context = state.getState();
            response.action = 9;
            response.data = state.getData();
            response.status = "success";
            sendMessage(response);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Bare request with context 12 and no action or data.
     */
    @Override
    public void showGroupClasses() {

        try {
            Message message = new Message();
            message.context = 12;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 17 with action explicitly 0 and no data.
     */
    @Override
    public void showLoadingGroupClassDetail() {
        try {
            Message message = new Message();
            message.context = 17;
            message.action = 0;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 18 with action explicitly 0 and no data.
     */
    @Override
    public void showHealthInfoGroupClassDetail() {
        try {
            Message message = new Message();
            message.context = 18;
            message.action = 0;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 13 with action 0 and the group class as data.
     */
    @Override
    public void showGroupClassDetail(GroupClassVideo groupClass) {
        try {
            Message message = new Message();
            message.context = 13;
            message.action = 0;
            message.data = groupClass;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Class feedback and group-class feedback share action 13 and differ only in context, 9 here
     * and 15 in setGroupClassFeedback; the int is boxed into data unchanged.
     */
    @Override
    public void setClassFeedback(int feedback) {
        try {
            Message message = new Message();
            message.context = 9;
            message.action = 13;
            message.data = feedback;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    @Override
    public void setGroupClassFeedback(int feedback) {
        try {
            Message message = new Message();
            message.context = 15;
            message.action = 13;
            message.data = feedback;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 10 with action 15 and the chosen option boxed as data.
     */
    @Override
    public void setTrainingSharing(int option) {
        try {
            Message message = new Message();
            message.context = 10;
            message.action = 15;
            message.data = option;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * Context 11 with the finished video as data and no action.
     */
    @Override
    public void setTrainingFinished(Video video) {
        try {
            Message message = new Message();
            message.context = 11;
            message.data = video;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    /**
     * This and the two following methods send signal-only messages, with contexts 19, 20 and 21
     * and no action or data.
     */
    @Override
    public void setUserSharing() {
        try {
            Message message = new Message();
            message.context = 19;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    @Override
    public void setAppInBackground() {
        try {
            Message message = new Message();
            message.context = 20;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }

    @Override
    public void setContextNotSupported() {
        try {
            Message message = new Message();
            message.context = 21;
            message.status = "success";
            sendMessage(message);
        } catch (Exception e) {
            sendMessage(createExceptionMessage(e));
        }
    }
}
