package app.log;

import android.app.ActivityThread;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Starts image loads on the app's Picasso; the request answers to Picasso's names. An address on
 * one of the backend's hosts goes where the backend setting points ({@link ApiUrls#resolve}), as
 * the network clients' requests do.
 */
public final class PicassoHelper {
    private PicassoHelper() {}

    private static Picasso picasso() {
        return Picasso.with(ActivityThread.currentApplication());
    }

    public static Request fromUrl(String url) {
        return new Request(picasso().load(ApiUrls.resolve(url)));
    }

    public static Request fromResource(int resId) {
        return new Request(picasso().load(resId));
    }

    /** One image load being set up. */
    public static final class Request {
        private final RequestCreator creator;

        Request(RequestCreator creator) {
            this.creator = creator;
        }

        public Request fit() { creator.fit(); return this; }

        public Request centerCrop() { creator.centerCrop(); return this; }

        public Request centerInside() { creator.centerInside(); return this; }

        public Request placeholder(int resId) { creator.placeholder(resId); return this; }

        public Request error(int resId) { creator.error(resId); return this; }
        public Request placeholder(android.graphics.drawable.Drawable drawable) { creator.placeholder(drawable); return this; }
        public Request error(android.graphics.drawable.Drawable drawable) { creator.error(drawable); return this; }

        public Request transform(Transformation transformation) { creator.transform(transformation); return this; }

        public void into(ImageView target) { creator.into(target); }

        public void into(ImageView target, Callback callback) { creator.into(target, callback); }

        public void fetch(Callback callback) { creator.fetch(callback); }
        /** Fetches the image into the cache without showing it. */
        public void load() { creator.fetch(); }
    }
}
