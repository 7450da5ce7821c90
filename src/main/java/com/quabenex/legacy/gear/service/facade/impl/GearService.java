/*
 * Turns each IGearService call into one protocol Message and delivers it to the registered
 * IMessageService on the Android main thread. Each reporting method fills a new Message with a
 * context code, plus an action code and a data payload where needed. It marks the message
 * "success" and hands it to sendMessage. If building it throws, an error message from
 * createExceptionMessage goes out instead. sendMessage reads mMessageService only when the posted
 * task runs, so whichever service is set at that moment receives the message, and with none set it
 * is dropped.
 */
package com.quabenex.legacy.gear.service.facade.impl;

import android.os.Handler;
import android.os.Looper;

import com.quabenex.legacy.gear.model.GroupClassVideo;
import com.quabenex.legacy.gear.model.State;
import com.quabenex.legacy.gear.model.TrainingDetail;
import com.quabenex.legacy.gear.model.TrainingVideo;
import com.quabenex.legacy.gear.model.Video;
import com.quabenex.legacy.gear.protocol.Message;
import com.quabenex.legacy.gear.service.facade.IGearService;
import com.quabenex.legacy.gear.service.message.IMessageService;

/**
 * Package-private, and obtained through ServiceFactory.getGearService, which holds a single
 * instance.
 */
class GearService implements IGearService {

    /**
     * Read when each posted message runs, not when it is sent, and a null value means the message
     * is discarded.
     */
    private IMessageService mMessageService;

    /**
     * Builds the fallback sent when building a normal message throws. It has context 0, status
     * "error" and the exception's own message text, which is null for exceptions created without
     * one. No action or data is set.
     */
    private Message createExceptionMessage(Exception ex) {
        Message message = new Message();

        message.context = 0;
        message.status = "error";
        message.errorMessage = ex.getMessage();

        return message;
    }

    // Messages are delivered on the main thread.
    private void sendMessage(Message message) {
        // postDelayed with zero delay still queues the task, so even a call made on the main
        // thread returns before delivery, and tasks posted from one thread run in the order
        // posted.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            // Copying the field once means the null check and the send use the same service even
            // if setMessageService runs in between.
            IMessageService messageService = mMessageService;

            if (messageService == null) {
                return;
            }

            // Runs later on the main thread, outside every caller's try block, so an exception
            // thrown here does not produce an error message.
            messageService.sendMessage(message);
        }, 0);
    }

    @Override
    public void setMessageService(IMessageService messageService) {
        // Can be called at any time, and messages already posted but not yet run go to the service
        // set last.
        mMessageService = messageService;
    }

    @Override
    public void loadGroupClassVideo() {
        try {
            Message message = new Message();

            // Context 14 is shared with the group-class play, pause and video messages, and action
            // 3 appears only here and carries no data.
            message.context = 14;
            message.action = 3;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void pauseGroupClassVideo(float currentPosition) {
        try {
            Message message = new Message();

            message.context = 14;
            // Action 2 is the pause action for both context 14 here and context 6 in
            // pauseTrainingVideo.
            message.action = 2;
            // The float is boxed to Float, so a position of 12.5f travels as data 12.5.
            message.data = currentPosition;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void pauseTrainingVideo(float currentPosition) {
        try {
            Message message = new Message();

            // Context 6 is shared with setTrainingVideo and playTrainingVideo, and only the action
            // tells play (1) from pause (2).
            message.context = 6;
            message.action = 2;
            message.data = currentPosition;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void playGroupClassVideo(float currentPosition) {
        try {
            Message message = new Message();

            message.context = 14;
            // Action 1 marks play in both the group-class and the training context.
            message.action = 1;
            message.data = currentPosition;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void playTrainingVideo(float currentPosition) {
        try {
            Message message = new Message();

            message.context = 6;
            message.action = 1;
            message.data = currentPosition;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setAppInBackground() {
        try {
            Message message = new Message();

            // Carries only a context code and status, while action and data keep the values
            // Message starts with.
            message.context = 20;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setClassFeedback(int rating) {
        try {
            Message message = new Message();

            message.context = 9;
            // Action 13 with the rating as data is shared with setGroupClassFeedback, which
            // differs only by using context 15.
            message.action = 13;
            message.data = rating;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setContextNotSupported() {
        try {
            Message message = new Message();

            // Like setAppInBackground, this sends a bare context code with no payload.
            message.context = 21;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setGroupClassFeedback(int rating) {
        try {
            Message message = new Message();

            message.context = 15;
            message.action = 13;
            message.data = rating;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setGroupClassFinished(Video groupClassFinished) {
        try {
            Message message = new Message();

            // Same shape as setTrainingFinished, differing only in the context code, 16 here
            // versus 11.
            message.context = 16;
            message.data = groupClassFinished;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setGroupClassVideo(GroupClassVideo groupClassVideo) {
        try {
            Message message = new Message();

            // No action is set, so this differs from load, play and pause on context 14 by
            // carrying a GroupClassVideo and no action code.
            message.context = 14;
            message.data = groupClassVideo;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setIsUserLoggedIn(boolean isUserLoggedIn) {
        try {
            Message message = new Message();

            // Login state selects the context, with true giving context 2 and false giving context
            // 5. The same boolean is also sent boxed as data, with action 8 in both cases.
            message.context = isUserLoggedIn ? 2 : 5;
            message.action = 8;
            message.data = isUserLoggedIn;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setState(State state) {
        try {
            Message message = new Message();

            // The context comes from the state itself rather than a fixed code. A null state
            // throws here and goes out as an error message with context 0 instead.
            message.context = state.getState();
            // Action 9 is used only by this method.
            message.action = 9;
            message.data = state.getData();
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setTrainingConfig(TrainingDetail trainingConfig) {
        try {
            Message message = new Message();

            // Unlike setTrainingDetail, which sends the same type with context 3 and action 8,
            // this uses context 4 with no action.
            message.context = 4;
            message.data = trainingConfig;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setTrainingDetail(TrainingDetail trainingDetail) {
        try {
            Message message = new Message();

            message.context = 3;
            message.action = 8;
            message.data = trainingDetail;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setTrainingFinished(Video trainingFinished) {
        try {
            Message message = new Message();

            message.context = 11;
            message.data = trainingFinished;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setTrainingPreview(TrainingVideo trainingPreview) {
        try {
            Message message = new Message();

            // The preview and the playing video are both TrainingVideo but go out under different
            // contexts, 7 here and 6 in setTrainingVideo.
            message.context = 7;
            message.data = trainingPreview;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setTrainingSharing(int option) {
        try {
            Message message = new Message();

            message.context = 10;
            // Action 15 with the option number as data is used only here.
            message.action = 15;
            message.data = option;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setTrainingVideo(TrainingVideo trainingVideo) {
        try {
            Message message = new Message();

            message.context = 6;
            message.data = trainingVideo;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void setUserSharing() {
        try {
            Message message = new Message();

            // Sends a bare context message, like setAppInBackground and setContextNotSupported.
            message.context = 19;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void showGroupClassDetail(GroupClassVideo groupClass) {
        try {
            Message message = new Message();

            message.context = 13;
            // Action 0 is shared with showHealthInfoGroupClassDetail and
            // showLoadingGroupClassDetail, and only this one carries data.
            message.action = 0;
            message.data = groupClass;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void showGroupClasses() {
        try {
            Message message = new Message();

            // Sent with no action or data, so no list contents travel with this message.
            message.context = 12;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void showHealthInfoGroupClassDetail() {
        try {
            Message message = new Message();

            // Differs from showLoadingGroupClassDetail only in the context code, 18 here versus
            // 17.
            message.context = 18;
            message.action = 0;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }

    @Override
    public void showLoadingGroupClassDetail() {
        try {
            Message message = new Message();

            message.context = 17;
            message.action = 0;
            message.status = "success";

            sendMessage(message);
        } catch (Exception ex) {
            sendMessage(createExceptionMessage(ex));
        }
    }
}
