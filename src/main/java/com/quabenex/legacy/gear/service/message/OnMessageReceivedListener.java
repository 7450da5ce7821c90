package com.quabenex.legacy.gear.service.message;

import com.quabenex.legacy.gear.protocol.Message;

/**
 * Callback that receives each protocol message coming from the watch.
 */
public interface OnMessageReceivedListener {
    void onMessageReceived(Message message);
}
