/*
 * Callback that a message service invokes with an incoming protocol message.
 */
package com.quabenex.gear.service.message;

import com.quabenex.gear.protocol.Message;

public interface OnMessageReceivedListener {
    void onMessageReceived(Message message);
}
