package flow.internal;

import channels.SendPort;

import kotlin.Unit;

import coroutines.ResumeHandle;

import dataflow.DataCollector;

import intrinsics.SuspendState;

public final class EmitterAdapter implements DataCollector {
    private final SendPort delegate;

    public EmitterAdapter(SendPort channel) {
        this.delegate = channel;
    }

    @Override
    public Object emit(Object value, ResumeHandle continuation) {
        Object result = this.delegate.send(value, continuation);
        // A suspension marker from send is passed back so the caller suspends. Any other result is
        // replaced by Unit.INSTANCE.
        return result == SuspendState.suspendedMarker() ? result : Unit.INSTANCE;
    }
}
