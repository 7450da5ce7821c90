// Stand-in for the Samsung accessory SDK's entry point (the SDK is not served): this machine has
// the accessory framework it needs, so initializing only checks for a context.
package com.samsung.android.sdk.accessory;

import android.content.Context;

import com.samsung.android.sdk.SsdkUnsupportedException;

public class SA {

    public void initialize(Context context) throws SsdkUnsupportedException {
        if (context == null) {
            throw new IllegalArgumentException("context is null");
        }
    }
}
