/*
 * Adapts a SendChannel into a FlowCollector. Each emitted value is sent into the channel, and emit
 * returns the coroutine-suspended marker when send suspends, or Unit otherwise.
 */
package flow.internal;

import kotlinx.coroutines.channels.SendChannel;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class EmitterAdapter implements FlowCollector {
    private final SendChannel delegate;

    public EmitterAdapter(SendChannel channel) {
        this.delegate = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = this.delegate.send(value, continuation);
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
