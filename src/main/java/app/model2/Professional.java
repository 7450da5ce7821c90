/*
 * A professional's profile read from JSON and shown as a list item. toJsonArray writes a list of
 * them back under the same keys. Schedules are kept as the JSON array's text and parsed again when
 * writing. As a list item, the title is the photo URL and the subtitle is the short name.
 */
package app.model2;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Professional extends ListItem implements Serializable {
  private final int position;
  private int profileId;
  private String photoUrl;
  private int honorific;
  private int activeStatus;
  private String professionalRegistration;
  private String professionalRegistrationType;
  private String fullName;
  private String shortName;
  private String coverUrl;
  private String biography;
  private String occupation;
  private String schedules;

  public Professional(JSONObject json, int position) {
    this.position = position;
    this.profileId = json.optInt("id");
    this.photoUrl = json.optString("photoURL");
    this.honorific = json.optInt("honorific");
    this.activeStatus = json.optInt("activeStatus");
    this.professionalRegistration = json.optString("professionalRegistration");
    this.professionalRegistrationType = json.optString("professionalRegistrationType");
    this.fullName = json.optString("fullName");
    this.shortName = json.optString("shortName");
    this.coverUrl = json.optString("coverURL");
    this.biography = json.optString("biography");
    this.occupation = json.optString("occupation");
    // "schedules" must be an array, because optJSONArray returns null when it is missing and
    // toString on null throws NullPointerException.
    this.schedules = json.optJSONArray("schedules").toString();
  }

  public static JSONArray toJsonArray(List array) {
    // A null list gives null, not an empty array.
    if (array == null) return null;
    JSONArray jsonArray = new JSONArray();
    Iterator iterator = array.iterator();
    while (iterator.hasNext()) {
      // Each element must be a Professional, or the cast throws ClassCastException.
      Professional presenter = (Professional)iterator.next();
      jsonArray.put(presenter.toJson());
    }
    return jsonArray;
  }

  private JSONObject toJson() {
    JSONObject json = new JSONObject();
    try {
      json.put("id", profileId);
      json.put("photoURL", photoUrl);
      json.put("honorific", honorific);
      json.put("activeStatus", activeStatus);
      json.put("professionalRegistration", professionalRegistration);
      json.put("professionalRegistrationType", professionalRegistrationType);
      json.put("fullName", fullName);
      json.put("shortName", shortName);
      json.put("coverURL", coverUrl);
      // The stored text is parsed again here; a parse failure goes to the catch, so the whole
      // object comes back null.
      json.put("schedules", new JSONArray(schedules));
      json.put("biography", biography);
      json.put("occupation", occupation);
      return json;
    } catch (JSONException e) {
      // Returns null rather than a partly filled object.
      return null;
    }
  }

  @Override public long getItemId() {
    // Every Professional reports item id 0; getProfileId holds the real id.
    return 0;
  }

  @Override public String getTitle() {
    return getPhotoUrl();
  }

  @Override public String getSubtitle() {
    return getShortName();
  }

  public String getBiography() {
    return biography;
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public String getFullName() {
    return fullName;
  }

  public int getHonorific() {
    return honorific;
  }

  public int getProfileId() {
    return profileId;
  }

  public String getOccupation() {
    return occupation;
  }

  public String getPhotoUrl() {
    return photoUrl;
  }

  public String getProfessionalRegistration() {
    return professionalRegistration;
  }

  public String getProfessionalRegistrationType() {
    return professionalRegistrationType;
  }

  public String getShortName() {
    return shortName;
  }
}
