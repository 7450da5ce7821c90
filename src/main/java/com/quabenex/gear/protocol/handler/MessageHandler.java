/*
 * Single entry point that consumes one incoming protocol message.
 */
package com.quabenex.gear.protocol.handler;

import com.quabenex.gear.protocol.Message;

public interface MessageHandler {
	void handle(Message message);
}
