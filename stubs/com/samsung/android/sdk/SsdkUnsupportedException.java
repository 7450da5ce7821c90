// Stand-in for the Samsung mobile SDK's "unsupported" error (the Samsung accessory SDK is not served).
package com.samsung.android.sdk;

public class SsdkUnsupportedException extends Exception {

    private final int type;

    public SsdkUnsupportedException(String message, int type) {
        super(message);
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
