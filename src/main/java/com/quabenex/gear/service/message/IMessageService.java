/*
 * Contract for a message channel: set a receive listener, send protocol messages, and read the
 * application context and current received message; the constants name response statuses.
 */
package com.quabenex.gear.service.message;

import android.content.Context;

import com.quabenex.gear.protocol.Message;

public interface IMessageService {
    public static final String RESPONSE_STATUS_SUCCESS = "success";
    public static final String RESPONSE_STATUS_ERROR = "error";

    void setOnMessageReceivedListener(OnMessageReceivedListener listener);
    void sendMessage(Message message);
    Context getApplicationContext();
    Message getCurrentReceivedMessage();

}
