/*
 * A Flow that can be fused with a coroutine context, an int, and a BufferOverflow policy,
 * returning a new Flow. DefaultImpls.fuse$default fills in defaults for the arguments the mask
 * flags: EmptyCoroutineContext for bit 1, -3 for bit 2, and BufferOverflow.SUSPEND for bit 4. For
 * example, i2 = 6 keeps the given context but uses -3 and SUSPEND.
 */
package flow.internal;

import kotlinx.coroutines.channels.BufferOverflow;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.flow.Flow;

public interface FusibleFlow extends Flow {
    Flow fuse(CoroutineContext context, int i, BufferOverflow overflow);

    public static abstract class DefaultImpls {
        // Bits of i2 mark the arguments left at their defaults.
        public static Flow fuse$default(FusibleFlow fusibleFlow, CoroutineContext context, int i, BufferOverflow overflow, int i2, Object obj) {
            // A non-null last argument is rejected before any default is applied.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: fuse");
            }
            if ((i2 & 1) != 0) {
                context = EmptyCoroutineContext.INSTANCE;
            }
            if ((i2 & 2) != 0) {
                i = -3;
            }
            if ((i2 & 4) != 0) {
                overflow = BufferOverflow.SUSPEND;
            }
            return fusibleFlow.fuse(context, i, overflow);
        }
    }
}
