package com.google.android.gms.common.api.internal;

/**
 * Stand-in for Play services' RemoteCall under its shrunk name: a call made on a connected API
 * client (the target) that completes a TaskCompletionSource (the completion).
 */
public interface q_2 {
    void accept(Object target, Object completion);
}
