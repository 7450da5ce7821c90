/*
 * Action codes carried in Message.action. GearMessageHandlerImpl reads a code only together with
 * the message context, so one code can select different handling in different contexts:
 * ACTION_PLAY_VIDEO plays a training video in the training contexts and a group class video in the
 * group class ones.
 */
package com.quabenex.gear.protocol;

public interface Action {
    int ACTION_NONE = 0;
    int ACTION_PLAY_VIDEO = 1;
    int ACTION_PAUSE_VIDEO = 2;
    int ACTION_LOAD_VIDEO = 3;
    int ACTION_REQUEST_PERSONAL_TRAINING_DETAIL = 4;
    int ACTION_REQUEST_PERSONAL_TRAINING_CONFIG = 5;
    int ACTION_REQUEST_GROUP_CLASSES = 6;
    int ACTION_REQUEST_CURRENT_STATE = 7;
    int ACTION_SET_USER_LOGGED_IN = 8;
    int ACTION_SET_STATE = 9;
	int ACTION_START_TRAINING = 10;
	int ACTION_SKIP_VIDEO = 11;
	int ACTION_BACK_VIDEO = 12;
    int ACTION_SET_CLASS_FEEDBACK = 13;
    int ACTION_SUBMIT_CLASS_FEEDBACK = 14;
    int ACTION_SET_TRAINING_SHARING = 15;
    int ACTION_FINISH_TRAINING = 16;
    int ACTION_START_GROUP_CLASS = 17;
    int ACTION_BACK_PRESSED = 18;
}
