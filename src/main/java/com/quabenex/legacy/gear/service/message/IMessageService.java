package com.quabenex.legacy.gear.service.message;

import android.content.Context;

import com.quabenex.legacy.gear.protocol.Message;

/**
 * Sends protocol messages to the watch and delivers received ones to one registered listener.
 */
public interface IMessageService {
    String RESPONSE_STATUS_SUCCESS = "success";
    String RESPONSE_STATUS_ERROR = "error";

    void setOnMessageReceivedListener(OnMessageReceivedListener listener);

    void sendMessage(Message message);

    Context getApplicationContext();

    Message getCurrentReceivedMessage();
}
