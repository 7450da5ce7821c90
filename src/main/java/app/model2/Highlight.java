/*
 * Holds a highlighted item for the app: titles, images, a link, an Action, and optional activity
 * and video objects. It can be built from explicit values, which marks it loaded, or parsed from
 * JSON singly or through parseList, which leaves loaded false. isLoaded() therefore tells the two
 * construction paths apart.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class of Highlighted Activities of Application
 */
public class Highlight {

    //region Private Members
    private String id;
    private String name;
    private IconPair images;
    private Action action;
    private String firstTitle;
    private String secondTitle;
    private String subtitle;
    private String link;

    private Activity2 activity;
    private Video2 video;
    private boolean loaded;
    //endregion

    //region Getter
    public Action getAction() {
        return action;
    }
    public Activity2 getActivity() {
        return activity;
    }

    public String getFirstTitle() {
        return firstTitle;
    }

    public IconPair getImages() {
        return images;
    }

    public String getLink() {
        return link;
    }

    public String getSecondTitle() {
        return secondTitle;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public Video2 getVideo() {
        return video;
    }
    public boolean isLoaded() {
        return loaded;
    }

    //endregion

    //region Constructor
    public Highlight(String id,
                     String name,
                     Action action,
                     String firstTitle,
                     String secondTitle,
                     String subtitle,
                     IconPair images,
                     String link,
                     Activity2 activity,
                     Video2 video) {
        this.id = id;
        this.name = name;
        this.action = action;
        this.firstTitle = firstTitle;
        this.secondTitle = secondTitle;
        this.subtitle = subtitle;
        this.images = images;
        this.link = link;
        this.activity = activity;
        this.video = video;
        // Only this constructor sets loaded to true.
        this.loaded = true;
    }

    /**
     * Entries that are not JSON objects are skipped after the stack trace is printed, so the
     * returned list can be shorter than the array. A null array gives an empty list.
     */
    public static List parseList(JSONArray jsonArray) {
        List h = new ArrayList();

        if (jsonArray != null) {
            for (int i = 0 ; i < jsonArray.length(); i++) {
                try {
                    h.add(new Highlight(jsonArray.getJSONObject(i)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return h;
    }

    public Highlight(JSONObject jsonObject) {
        // loaded is set before the null check, so a null object still yields an unloaded Highlight
        // with every other field null.
        loaded = false;
        if (jsonObject == null) return;

        id = jsonObject.optString("id");
        name = jsonObject.optString("name");
        // Action and Video2 return early on a null object, so a missing key yields an empty
        // instance here rather than null.
        action = new Action(jsonObject.optJSONObject("action"));
        firstTitle = jsonObject.optString("first_title");
        secondTitle = jsonObject.optString("second_title");
        subtitle = jsonObject.optString("subtitle");
        images = new IconPair(jsonObject.optJSONObject("images"));
        link = jsonObject.optString("link");
        activity = new Activity2(jsonObject.optJSONObject("activity"));
        video = new Video2(jsonObject.optJSONObject("video"));
        loaded = false;
    }
    //endregion
}
