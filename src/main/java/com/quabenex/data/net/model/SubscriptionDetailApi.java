package com.quabenex.data.net.model;

import i5.c_2;

/**
 * Detail wrapper whose only content is a message under "Info".
 */
public class SubscriptionDetailApi {
    @c_2("Info")
    public SubscriptionInfoApi info;

    public static class SubscriptionInfoApi {
        @c_2("message")
        public String message;
    }
}
