/*
 * Parcelable result callback that can travel between processes as a binder. Writing it to a Parcel
 * lazily creates a LocalStub and sends that binder; reading it back yields a copy whose receiver
 * is the same stub in this process or a Proxy elsewhere. send either delivers locally, through the
 * handler when there is one, or forwards to the receiver. Results end in onReceiveResult, which
 * subclasses override.
 */
package result;

import android.os.Bundle;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public class ResultReceiver2 implements Parcelable {
    public static final Parcelable.Creator<ResultReceiver2> CREATOR = new Parcelable.Creator<ResultReceiver2>() {
        @Override // android.os.Parcelable.Creator
        public ResultReceiver2 createFromParcel(Parcel in) {
            return new ResultReceiver2(in);
        }

        @Override // android.os.Parcelable.Creator
        public ResultReceiver2[] newArray(int size) {
            return new ResultReceiver2[size];
        }
    };
    final boolean local;
    final Handler handler;
    IResultReceiver receiver;

    /**
     * Incoming binder side: each send from a copy lands here and is routed to the outer object's
     * handler or straight to onReceiveResult.
     */
    class LocalStub extends IResultReceiver.Stub {
        LocalStub() {
        }

        @Override // result.IResultReceiver
        public void send(int resultCode, Bundle resultData) {
            Handler handler = ResultReceiver2.this.handler;
            if (handler != null) {
                ResultReceiver2.this.handler.post(new ReceiverRunnable(resultCode, resultData));
                return;
            }
            ResultReceiver2.this.onReceiveResult(resultCode, resultData);
        }
    }

    class ReceiverRunnable implements Runnable {
        final int resultCode;
        final Bundle resultData;

        ReceiverRunnable(int i, Bundle bundle) {
            this.resultCode = i;
            this.resultData = bundle;
        }

        @Override // java.lang.Runnable
        public void run() {
            ResultReceiver2.this.onReceiveResult(this.resultCode, this.resultData);
        }
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * A copy rebuilt from a Parcel is never local and has no handler, so its send always goes
     * through the receiver unpacked from the strong binder.
     */
    ResultReceiver2(Parcel in) {
        Handler handler = null;
        this.local = false;
        this.handler = handler;
        this.receiver = IResultReceiver.Stub.asInterface(in.readStrongBinder());
    }

    protected void onReceiveResult(int resultCode, Bundle resultData) {
    }

    /**
     * With no handler, the local branch calls onReceiveResult on the caller's own thread. In the
     * remote branch a null receiver silently drops the result, and a RemoteException is swallowed,
     * so callers get no sign of failure.
     */
    public void send(int resultCode, Bundle resultData) {
        IResultReceiver iResultReceiver;
        if (this.local) {
            Handler handler = this.handler;
            if (handler != null) {
                handler.post(new ReceiverRunnable(resultCode, resultData));
                return;
            }
            onReceiveResult(resultCode, resultData);
        } else if ((iResultReceiver = this.receiver) != null) {
            try {
                iResultReceiver.send(resultCode, resultData);
            } catch (RemoteException e) {
            }
        }
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel out, int flags) {
        // Synchronized so two threads parceling at once share one LocalStub instead of each
        // creating its own; later writes reuse the stored receiver.
        synchronized (this) {
            if (this.receiver == null) {
                this.receiver = new LocalStub();
            }
            out.writeStrongBinder(this.receiver.asBinder());
        }
    }
}
