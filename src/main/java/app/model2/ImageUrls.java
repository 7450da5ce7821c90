/*
 * Keeps mobile and tablet image URLs from JSON. A missing key becomes the empty string through
 * optString.
 */
package app.model2;

import org.json.JSONObject;

public class ImageUrls extends ModelBase {
  private String mobileImage;
  private String tabletImage;

  public ImageUrls(JSONObject jsonObject) {
    this.mobileImage = jsonObject.optString("mobile_image");
    this.tabletImage = jsonObject.optString("tablet_image");
  }
}
