/*
 * Emits a single value downstream once two things have happened: the value is known through
 * complete, and downstream has requested. Whichever of complete and request comes second sends
 * onNext and then onComplete. The subscriber is itself the AtomicLong that holds the state. Until
 * a value is stored, request adds demand and forwards it upstream. discard is a hook for values
 * that arrive when one is already stored or emitted.
 */
package rx.internal.subscribers;

import java.util.concurrent.atomic.AtomicLong;

import io.reactivex.FlowableSubscriber;

import io.reactivex.internal.util.BackpressureHelper;

import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

// State: the sign bit marks a stored value, the low bits mark a request;
// both set means the value has been emitted.
public abstract class DeferredScalarSubscriber extends AtomicLong implements FlowableSubscriber, Subscription {
    protected final Subscriber downstream;
    protected Subscription upstream;
    protected Object value;
    protected long pending;

    public DeferredScalarSubscriber(Subscriber downstream) {
        this.downstream = downstream;
    }

    protected final void complete(Object v) {
        // When pending is non-zero, that many are first taken off the requested count through
        // BackpressureHelper.produced.
        long p = this.pending;
        if (p != 0) {
            BackpressureHelper.produced(this, p);
        }
        while (true) {
            long state = get();
            // The sign bit means a value is already stored or emitted, so the new value goes to
            // discard.
            if ((Long.MIN_VALUE & state) != 0) {
                discard(v);
                return;
            } else if ((Long.MAX_VALUE & state) != 0) {
                // -9223372036854775807L is Long.MIN_VALUE + 1, the emitted state with both the
                // sign bit and the lowest bit set. For example, request(5) then complete(v) finds
                // state 5 and emits here.
                lazySet(-9223372036854775807L);
                this.downstream.onNext(v);
                this.downstream.onComplete();
                return;
            } else {
                // The value is written before the CAS, so a request that sees MIN_VALUE reads it.
                // If the CAS fails because a request changed the state, the value is cleared and
                // the loop retries, now taking the emit path.
                this.value = v;
                if (!compareAndSet(0, Long.MIN_VALUE)) {
                    this.value = null;
                } else {
                    return;
                }
            }
        }
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            this.downstream.onSubscribe(this);
        }
    }

    protected void discard(Object v) {
    }

    @Override
    public final void request(long bindingContext) {
        // Non-positive amounts fail validation and change nothing.
        if (SubscriptionHelper.validate(bindingContext)) {
            long state;
            do {
                state = get();
                // The CAS from exactly MIN_VALUE lets only one caller emit. Once the state is
                // MIN_VALUE + 1, the CAS fails and the call returns without emitting again.
                if ((Long.MIN_VALUE & state) != 0) {
                    if (compareAndSet(Long.MIN_VALUE, -9223372036854775807L)) {
                        this.downstream.onNext(this.value);
                        this.downstream.onComplete();
                    }
                    return;
                }
            } while (!compareAndSet(state, BackpressureHelper.addCap(state, bindingContext)));
            // Demand is forwarded upstream only on the path where no value was stored yet.
            this.upstream.request(bindingContext);
        }
    }
}
