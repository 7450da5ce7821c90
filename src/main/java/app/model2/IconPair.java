package app.model2;

import org.json.JSONObject;

/**
 * The two images of a highlight card: the small icon and the large one. Each is an image address
 * or, for the built-in cards, a drawable id written as text.
 */
public class IconPair {
    public String small;
    public String large;

    public IconPair(String small, String large) {
        this.small = small;
        this.large = large;
    }

    /** A null object leaves both null. */
    public IconPair(JSONObject json) {
        if (json != null) {
            this.small = json.optString("small", null);
            this.large = json.optString("large", null);
        }
    }
}
