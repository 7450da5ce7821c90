/*
 * Binder interface for sending a result code with an optional Bundle across processes. Stub is the
 * receiving side: it registers itself under DESCRIPTOR, unpacks transaction 1 in onTransact and
 * calls its own send. Proxy is the sending side: it wraps a remote IBinder and packs the same code
 * and Bundle into a Parcel. asInterface picks between the two, returning the local object when the
 * binder lives in this process and a Proxy otherwise. ParcelUtils holds the nullable read and
 * write pair that both sides must use symmetrically.
 */
package result;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IResultReceiver extends IInterface {
    /**
     * Built by replacing each dollar sign with a dot; both the token written by Proxy and the one
     * checked in onTransact use this value, so they must stay identical.
     */
    String DESCRIPTOR = "android$support$v4$os$IResultReceiver".replace('$', '.');

    void send(int resultCode, Bundle resultData) throws RemoteException;

    public abstract class ParcelUtils {
        /**
         * Reads the int flag first; zero yields null and any other value means a Bundle follows,
         * matching the layout writeNullable produces.
         */
        private static <T extends Parcelable> T readNullable(Parcel in, Parcelable.Creator<T> creator) {
            if (in.readInt() != 0) {
                return (T) creator.createFromParcel(in);
            }
            return null;
        }

        /**
         * Writes 1 then the object, or 0 alone for null, so readNullable can tell an absent Bundle
         * from an empty one.
         */
        private static <T extends Parcelable> void writeNullable(Parcel out, T value, int parcelableFlags) {
            if (value != null) {
                out.writeInt(1);
                value.writeToParcel(out, parcelableFlags);
                return;
            }
            out.writeInt(0);
        }
    }

    public abstract class Stub extends Binder implements IResultReceiver {

        private static class Proxy implements IResultReceiver {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override // result.IResultReceiver
            public void send(int resultCode, Bundle resultData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(IResultReceiver.DESCRIPTOR);
                    _data.writeInt(resultCode);
                    ParcelUtils.writeNullable(_data, resultData, 0);
                    // Flag 1 is IBinder.FLAG_ONEWAY, so the call returns without waiting for the
                    // receiver and no reply Parcel is needed, which is why null is passed.
                    this.remote.transact(1, _data, null, 1);
                } finally {
                    _data.recycle();
                }
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.remote;
            }
        }

        public static IResultReceiver asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // A binder from this same process answers with the Stub itself, so calls go straight
            // to it without parceling; a foreign binder returns null and gets wrapped in a Proxy.
            IInterface iin = obj.queryLocalInterface(IResultReceiver.DESCRIPTOR);
            if (iin != null && (iin instanceof IResultReceiver)) {
                return (IResultReceiver) iin;
            }
            return new Proxy(obj);
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only real call codes must carry the interface token; system codes such as
            // INTERFACE_TRANSACTION are read without it.
            if (code >= IBinder.FIRST_CALL_TRANSACTION && code <= IBinder.LAST_CALL_TRANSACTION) {
                data.enforceInterface(IResultReceiver.DESCRIPTOR);
            }
            if (code == IBinder.INTERFACE_TRANSACTION) {
                reply.writeString(IResultReceiver.DESCRIPTOR);
                return true;
            } else if (code != 1) {
                return super.onTransact(code, data, reply, flags);
            } else {
                // Fields are read in the order Proxy wrote them: result code first, then the
                // nullable Bundle.
                send(data.readInt(), (Bundle) ParcelUtils.readNullable(data, Bundle.CREATOR));
                return true;
            }
        }

        /**
         * Registering under DESCRIPTOR is what lets queryLocalInterface in asInterface find this
         * object.
         */
        public Stub() {
            attachInterface(this, IResultReceiver.DESCRIPTOR);
        }
    }
}
