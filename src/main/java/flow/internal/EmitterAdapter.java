package flow.internal;

import channels.SendPort;

import kotlin.Unit;

import kotlin.coroutines.Continuation;

import dataflow.DataCollector;

import kotlin.coroutines.intrinsics.IntrinsicsKt;

public final class EmitterAdapter implements DataCollector {
    private final SendPort delegate;

    public EmitterAdapter(SendPort channel) {
        this.delegate = channel;
    }

    @Override
    public Object emit(Object value, Continuation continuation) {
        Object result = this.delegate.send(value, continuation);
        // A suspension marker from send is passed back so the caller suspends. Any other result is
        // replaced by Unit.INSTANCE.
        return result == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? result : Unit.INSTANCE;
    }
}
