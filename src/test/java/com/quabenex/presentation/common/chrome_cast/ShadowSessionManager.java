/*
 * Replaces SessionManager's methods under Robolectric. There is never a current session, ending
 * one does nothing, and listeners are only kept in a list, never called.
 */
package com.quabenex.presentation.common.chrome_cast;

import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/** The session manager of the cast stand-in (see ShadowCastContext): no session ever starts. */
@Implements(SessionManager.class)
public class ShadowSessionManager {
    /**
     * Kept per shadow instance; the same listener added twice is kept twice.
     */
    private final List<SessionManagerListener<?>> listeners = new ArrayList<>();

    @Implementation
    protected Session getCurrentSession() {
        return null;
    }

    @Implementation
    protected CastSession getCurrentCastSession() {
        return null;
    }

    @Implementation
    protected void endCurrentSession(boolean stopCasting) {
    }

    @Implementation
    protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
        // Both overloads add to the same list, and the session type argument is ignored.
        listeners.add(listener);
    }

    @Implementation
    protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
        listeners.add(listener);
    }

    @Implementation
    protected void removeSessionManagerListener(SessionManagerListener<Session> listener) {
        // List.remove drops only the first equal entry, so a listener added twice must be removed
        // twice.
        listeners.remove(listener);
    }

    @Implementation
    protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class type) {
        listeners.remove(listener);
    }
}
