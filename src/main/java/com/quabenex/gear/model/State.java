/*
 * Pairs an integer state code with an untyped payload; onRequestCurrentState sends the code as a
 * reply context and the payload as its data.
 */
package com.quabenex.gear.model;

public class State {
	private int mState;

	private Object mData;

	public int getState() {
		return mState;
	}

	public void setState(int state) {
		this.mState = state;
	}

	public Object getData() {
		return mData;
	}

	public void setData(Object data) {
		this.mData = data;
	}
}
