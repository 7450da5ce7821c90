/*
 * Protocol message fields; context starts as CONTEXT_NONE until a sender sets it.
 */
package com.quabenex.gear.protocol;

public class Message {
	public String status;
	public int context = Context.CONTEXT_NONE;
	public int action;
	public Object data;
	public String errorMessage;
}
