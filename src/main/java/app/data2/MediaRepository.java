package app.data2;

import android.content.Context;

import app.model2.MediaFile;
import app.network.LocalStore;

/**
 * Thin wrapper that persists MediaFile state in the local store.
 */
public class MediaRepository extends ApiRepository {

    private final LocalStore db;

    public MediaRepository(Context context) {
        this.db = new LocalStore(context);
    }

    public void updateMedia(MediaFile mediaFile) {
        db.updateMedia(mediaFile);
    }
}
