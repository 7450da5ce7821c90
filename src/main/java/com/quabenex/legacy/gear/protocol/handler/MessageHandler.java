/*
 * Single entry point that takes one decoded Message and acts on it.
 */
package com.quabenex.legacy.gear.protocol.handler;

import com.quabenex.legacy.gear.protocol.Message;

public interface MessageHandler
{
    void handle(Message message);
}
