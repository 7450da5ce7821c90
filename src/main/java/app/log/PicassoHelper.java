package app.log;

import android.app.ActivityThread;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

/**
 * Starts image loads on the app's Picasso. The request answers both to Picasso's names and to the
 * short ones some screens use (i fit, a centerCrop, b centerInside, o placeholder, e error,
 * r transform, k into, l into with a callback, h fetch with a callback). An address on one of the
 * backend's hosts goes where the backend setting points ({@link ApiUrls#resolve}), as the network
 * clients' requests do.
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
        public Request i() { return fit(); }

        public Request centerCrop() { creator.centerCrop(); return this; }
        public Request a() { return centerCrop(); }

        public Request centerInside() { creator.centerInside(); return this; }
        public Request b() { return centerInside(); }

        public Request placeholder(int resId) { creator.placeholder(resId); return this; }
        public Request o(int resId) { return placeholder(resId); }

        public Request error(int resId) { creator.error(resId); return this; }
        public Request placeholder(android.graphics.drawable.Drawable drawable) { creator.placeholder(drawable); return this; }
        public Request error(android.graphics.drawable.Drawable drawable) { creator.error(drawable); return this; }
        public Request e(int resId) { return error(resId); }

        public Request transform(Transformation transformation) { creator.transform(transformation); return this; }
        public Request r(Transformation transformation) { return transform(transformation); }

        public void into(ImageView target) { creator.into(target); }
        public void k(ImageView target) { into(target); }

        public void into(ImageView target, Callback callback) { creator.into(target, callback); }
        public void l(ImageView target, Callback callback) { into(target, callback); }

        public void h(Callback callback) { creator.fetch(callback); }
        /** Fetches the image into the cache without showing it. */
        public void load() { creator.fetch(); }
    }
}
