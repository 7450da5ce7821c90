/*
 * Adapts a session launch to the framework's call interface by forwarding the stored namespace and
 * session id to CastController.launchSession. It passes null where the constructor's second
 * argument would go, together with the service client and task source supplied at call time.
 */
package app.cast;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class SessionLaunchCall implements com.google.android.gms.common.api.internal.q_2 {

    public final CastController owner;
    public final String namespace;
    public final String sessionId;

    /**
     * The second argument is accepted but not stored.
     */
    public SessionLaunchCall(CastController controller, String ignored, String namespace, String sessionId) {
        super();
        this.owner = controller;
        this.namespace = namespace;
        this.sessionId = sessionId;
    }

    @Override
    public final void accept(Object target, Object completion) {
        CastController.launchSession(this.owner, null, this.namespace, this.sessionId, (castservice.CastServiceClient) target, (TaskCompletionSource) completion);
    }
}
