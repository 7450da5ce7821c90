/*
 * A page of comments with a has-more flag and a quantity. The no-arg constructor gives an empty
 * page with quantity -1, and the JSON constructor fills all three fields, the list through
 * Comment2.parseList.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class CommentsPage {
  private boolean hasMore;
  private int quantity;
  private List comments;

  public CommentsPage() {
    this.hasMore = false;
    this.quantity = -1;
    this.comments = new ArrayList();
  }

  public List getComments() {
    return comments;
  }

  public int getQuantity() {
    return quantity;
  }

  public boolean isHasMore() {
    return hasMore;
  }

  public CommentsPage(JSONObject jsonObject) {
    // With null JSON the fields keep Java defaults (hasMore false, quantity 0, comments null),
    // unlike the no-arg constructor's -1 and empty list.
    if (jsonObject == null) return;
    this.hasMore = jsonObject.optBoolean("has_more", false);
    this.quantity = jsonObject.optInt("quantity", -1);
    this.comments = Comment2.parseList(jsonObject.optJSONArray("comments"));
  }
}
