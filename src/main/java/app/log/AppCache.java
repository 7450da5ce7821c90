package app.log;

import app.model2.EnvironmentConfig;
import app.model2.ProgramTraining;

/**
 * Process-wide state shared by the screens and the data layer. Waiters on the sync state lock on
 * syncLock, those on busy on lock.
 */
public final class AppCache {
    public static final Object lock = new Object();
    public static final Object syncLock = new Object();

    private static final AppCache INSTANCE = new AppCache();

    public volatile boolean busy;
    public volatile boolean syncInProgress;
    public boolean trackActivityPending;
    public boolean gearServiceStopped;
    public boolean debugEnabled;
    public long lastRequestTime;
    public long pendingTimestamp = -1;
    public int unitPreference = -1;
    public ErrorResponse lastError;
    public ProgramTraining program;
    public ProgramTraining currentProgram;
    public ProgramTraining programTraining;
    public ProgramTraining cachedTraining;
    public ProgramTraining environmentTraining;
    public EnvironmentConfig activeEnvironment;

    private AppCache() {}

    public static AppCache getInstance() {
        return INSTANCE;
    }
}
