package castservice;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

/**
 * Stand-in for the cast service's answer to an application launch or join (Play services' cast
 * service is not on this machine): its status, the application and the session.
 */
public final class AppConnectionResult implements Result {
    private final Status status;
    public final ApplicationMetadata metadata;
    public final String applicationId;
    public final String sessionId;
    public final boolean wasLaunched;

    public AppConnectionResult(Status status, ApplicationMetadata metadata, String applicationId,
            String sessionId, boolean wasLaunched) {
        this.status = status;
        this.metadata = metadata;
        this.applicationId = applicationId;
        this.sessionId = sessionId;
        this.wasLaunched = wasLaunched;
    }

    @Override
    public Status getStatus() {
        return status;
    }
}
