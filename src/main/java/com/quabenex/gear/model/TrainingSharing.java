/*
 * Integer codes for a training sharing option, numbered from zero.
 */
package com.quabenex.gear.model;

public interface TrainingSharing {
	int FACEBOOK = 0;
	int TWITTER = 1;
}
