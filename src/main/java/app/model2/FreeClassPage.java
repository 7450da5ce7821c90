/*
 * A page of free classes with a has-more flag. The JSON constructor turns each "freeclass" entry
 * into a GymClass, passing listItemType and context through. Setters let callers replace either
 * part afterwards.
 */
package app.model2;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class FreeClassPage {
  private boolean hasMore;
  private List freeClasses;

  public FreeClassPage() {
    this.hasMore = false;
    this.freeClasses = new ArrayList();
  }

  public List getFreeClasses() {
    return freeClasses;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public void setFreeClasses(List freeClasses) {
    this.freeClasses = freeClasses;
  }

  public void setHasMore(boolean hasMore) {
    this.hasMore = hasMore;
  }

  public FreeClassPage(JSONObject jsonObject, int listItemType, Context context) {
    // With null JSON, freeClasses stays null and hasMore stays false, unlike the no-arg
    // constructor's empty list.
    if (jsonObject == null) return;
    this.hasMore = jsonObject.optBoolean("has_more", false);
    // Without a "freeclass" key the list stays null. If the value is not an array, the list is
    // empty, because the loop guard stops on a null array.
    if (jsonObject.has("freeclass")) {
      this.freeClasses = new ArrayList();
      JSONArray array = jsonObject.optJSONArray("freeclass");
      for (int i = 0; array != null && i < array.length(); ++i) {
        this.freeClasses.add(new GymClass(array.optJSONObject(i), listItemType, context));
      }
    }
  }
}
