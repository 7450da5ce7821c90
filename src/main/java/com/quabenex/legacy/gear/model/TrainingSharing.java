/*
 * Codes for the share targets FACEBOOK (0) and TWITTER (1).
 */
package com.quabenex.legacy.gear.model;

public interface TrainingSharing {

    int FACEBOOK = 0;
    int TWITTER = 1;

}
