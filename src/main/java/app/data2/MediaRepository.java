package app.data2;

import android.content.Context;

import app.model2.ParcelableRecord;
import app.network.LocalStore;

/**
 * Thin wrapper that persists a media record's local state in the local store.
 */
public class MediaRepository extends ApiRepository {

    private final LocalStore db;

    public MediaRepository(Context context) {
        this.db = new LocalStore(context);
    }

    public void saveMedia(ParcelableRecord mediaFile) {
        db.updateMediaLocalStatus(mediaFile);
    }
}
