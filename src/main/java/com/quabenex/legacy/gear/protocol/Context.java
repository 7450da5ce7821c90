/*
 * Numeric screen contexts that a Message names, both in requests from the peer and in replies
 * built from the current state.
 */
package com.quabenex.legacy.gear.protocol;

public interface Context
{
    int CONTEXT_NONE                            = 0;
    int CONTEXT_START_APP                       = 1;
    int CONTEXT_HOME                            = 2;
    int CONTEXT_PERSONAL_TRAINING_DETAIL        = 3;
    int CONTEXT_PERSONAL_TRAINING_CONFIG        = 4;
    int CONTEXT_PENDING_LOGIN                   = 5;
    int CONTEXT_TRAINING_VIDEO                  = 6;
    int CONTEXT_TRAINING_PREVIEW                = 7;
    /**
     * CONTEXT_ANY has its own case in handle, where back-press is checked, but messages from
     * earlier feedback, sharing and group-class contexts also fall through into it.
     */
    int CONTEXT_ANY                             = 8;
    int CONTEXT_CLASS_FEEDBACK                  = 9;
    int CONTEXT_TRAINING_SHARING                = 10;
    int CONTEXT_TRAINING_FINISHED               = 11;
    int CONTEXT_GROUP_CLASSES                   = 12;
    int CONTEXT_GROUP_CLASS_DETAIL              = 13;
    int CONTEXT_GROUP_CLASS_VIDEO               = 14;
    int CONTEXT_GROUP_CLASS_FEEDBACK            = 15;
    int CONTEXT_GROUP_CLASS_FINISHED            = 16;
    int CONTEXT_LOADING_GROUP_CLASS_DETAIL      = 17;
    int CONTEXT_HEALTH_USER_INFORMATION         = 18;
    int CONTEXT_USER_SHARING                    = 19;
    /**
     * ProviderService sets the helper state to 20, this value, when the screen turns off.
     */
    int CONTEXT_APP_BACKGROUND                  = 20;
    int CONTEXT_NOT_SUPPORTED                   = 21;
}
