/*
 * Relays signals between an upstream Subscription and a downstream ObjectPredicate, handing itself
 * downstream as the subscription and forwarding request and cancel upstream. onSubscribe accepts
 * the upstream only if SubscriptionHelper.validate passes, and also keeps it as queueSubscription
 * when it is a CombinedQueue. When shouldForward returns true, it subscribes downstream and then
 * calls onStart. The done flag lets only the first terminal signal through; errors after it go to
 * RxJavaPlugins. Subclasses use fail for exceptions from their own code and requestFusion to ask
 * the upstream queue for a fusion mode.
 */
package rx.internal.subscribers;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

import app.queue.CombinedQueue;
import app.queue.IndexedQueue;
import app.queue.ObjectPredicate;

import org.reactivestreams.Subscription;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BasicFuseableSubscriber implements ObjectPredicate, CombinedQueue {
    protected Subscription upstream;
    protected final ObjectPredicate downstream;
    protected CombinedQueue queueSubscription;
    protected boolean done;
    protected int sourceMode;

    public BasicFuseableSubscriber(ObjectPredicate downstream) {
        this.downstream = downstream;
    }

    @Override
    public void onComplete() {
        if (this.done) {
            return;
        }
        this.done = true;
        this.downstream.onComplete();
    }

    protected void onStart() {
    }

    @Override
    public void cancel() {
        this.upstream.cancel();
    }

    @Override
    public void clear() {
        // clear and isEmpty go straight to queueSubscription, which is set only when upstream was
        // a CombinedQueue.
        this.queueSubscription.clear();
    }

    @Override
    public final void onSubscribe(Subscription s) {
        if (SubscriptionHelper.validate(this.upstream, s)) {
            this.upstream = s;
            if (s instanceof CombinedQueue) {
                this.queueSubscription = (CombinedQueue) s;
            }
            if (shouldForward()) {
                this.downstream.onSubscribe(this);
                // The hook runs only after downstream has received this object as its
                // subscription.
                onStart();
            }
        }
    }

    protected boolean shouldForward() {
        return true;
    }

    @Override
    public void request(long bindingContext) {
        this.upstream.request(bindingContext);
    }

    protected final void fail(Throwable e) {
        // Fatal errors are rethrown. Other errors cancel upstream first, then go through onError,
        // which respects the done flag.
        Exceptions.throwIfFatal(e);
        this.upstream.cancel();
        onError(e);
    }

    @Override
    public boolean isEmpty() {
        return this.queueSubscription.isEmpty();
    }

    protected final int requestFusion(int mode) {
        IndexedQueue qs = this.queueSubscription;
        // Modes carrying bit 4 are not passed on upstream.
        if (qs == null || (mode & 4) != 0) {
            return 0;
        }
        int m = qs.apply(mode);
        // Only a granted, non-zero mode is stored; a refusal leaves the earlier sourceMode in
        // place.
        if (m != 0) {
            this.sourceMode = m;
        }
        return m;
    }

    @Override
    public final boolean offer(Object obj) {
        // Final and always throwing, so no subclass can accept offered items through this queue
        // view.
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public void onError(Throwable e) {
        if (this.done) {
            RxJavaPlugins.onError(e);
            return;
        }
        this.done = true;
        this.downstream.onError(e);
    }
}
