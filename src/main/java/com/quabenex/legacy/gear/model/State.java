package com.quabenex.legacy.gear.model;

/**
 * <p> Esta classe é responsável por segurar o estado da aplicação, podendo ser alterado ou coletado uma resposta </p>
 */
public class State {

    /**
     * Arbitrary data, so readers must know which type goes with each state code.
     */
    private Object mData;
    private int mState;

    public Object getData() {
        return mData;
    }

    public int getState() {
        return mState;
    }

    public void setData(final Object data) {
        this.mData = data;
    }

    public void setState(final int state) {
        this.mState = state;
    }
}
