package intrinsics;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

/**
 * Stands in for Kotlin's coroutine intrinsics under a scrambled name: the marker a suspending call
 * returns when it suspends, which is Kotlin's.
 */
public final class SuspendState {
    private SuspendState() {
    }

    public static Object suspendedMarker() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
