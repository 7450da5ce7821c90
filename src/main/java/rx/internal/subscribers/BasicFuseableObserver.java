/*
 * Sits between an upstream Subscription and a downstream Subscriber: it passes itself downstream
 * as the Subscription and forwards request and cancel upstream. onSubscribe accepts the upstream
 * once, through SubscriptionHelper.validate, and keeps it as a queue too if it is a CombinedQueue.
 * Then, if shouldForward allows, it subscribes downstream and runs the onStart hook. The done flag
 * makes terminal signals one-shot: a second onComplete is dropped and a late onError goes to
 * RxJavaPlugins. Subclasses report their own errors through fail and negotiate a mode with the
 * upstream queue through requestFusion.
 */
package rx.internal.subscribers;

import io.reactivex.exceptions.Exceptions;

import io.reactivex.plugins.RxJavaPlugins;

import app.queue.CombinedQueue;
import app.queue.IndexedQueue;

import io.reactivex.FlowableSubscriber;

import org.reactivestreams.Subscription;
import org.reactivestreams.Subscriber;

import io.reactivex.internal.subscriptions.SubscriptionHelper;

public abstract class BasicFuseableObserver implements FlowableSubscriber, CombinedQueue {
    protected Subscription upstream;
    protected final Subscriber downstream;
    protected CombinedQueue queueSubscription;
    protected boolean done;
    protected int sourceMode;

    public BasicFuseableObserver(Subscriber downstream) {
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
        // queueSubscription is set only when upstream is a CombinedQueue, so clear and isEmpty
        // need such an upstream.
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
                // onStart runs after downstream.onSubscribe, so subclass start logic sees
                // downstream already subscribed.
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
        // Fatal errors are rethrown at once. Otherwise upstream is cancelled before the error is
        // reported, so no more items come in after it.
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
        // A non-zero answer is the granted mode and is remembered in sourceMode; 0 means refused
        // and leaves sourceMode unchanged.
        if (m != 0) {
            this.sourceMode = m;
        }
        return m;
    }

    @Override
    public final boolean offer(Object obj) {
        // Always throws; the method is final, so subclasses cannot accept offered items.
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
