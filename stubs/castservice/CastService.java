package castservice;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Stand-in for the Play services cast service's binder interface (Play services' cast service is
 * not on this machine): what a cast client asks of it.
 */
public interface CastService extends IInterface {

    /** Registers the client described by the options Bundle. */
    void registerClient(Bundle clientOptions);

    /** Starts or joins the receiver application's session. */
    void launchSession(String namespace, String sessionId);
}
