package com.localytics.android;

/**
 * Stand-in for the Localytics SDK's push campaign (not served).
 */
public class PushCampaign {
}
