/*
 * Exposes the header and footer views as raw Singles and the content as a Completable.
 */
package app;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface ViewProvider {
    Single getHeaderView();
    Completable getContentView();
    Single getFooterView();
}
