package com.quabenex.domain.model;

/**
 * Holds a single subscription message string.
 */
public class SubscriptionDetail {

    public String message;
}
