package download;

import app.inject.Provider2;
import billing.InAppHelper;

/**
 * Provides the store client that resolves the training programs' store codes; it is not bound to
 * a screen, so it gets no activity and no status listener.
 */
public final class FileDownloader_Factory implements Provider2<InAppHelper> {
    private final Provider2 contextProvider;

    private FileDownloader_Factory(Provider2 contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static FileDownloader_Factory create(Provider2 contextProvider) {
        return new FileDownloader_Factory(contextProvider);
    }

    @Override
    public InAppHelper get() {
        return new InAppHelper(null, null);
    }
}
