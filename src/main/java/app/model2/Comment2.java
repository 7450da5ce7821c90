/*
 * Parses a comment, with its author and nested replies, from JSON. Each reply is parsed by this
 * same constructor, so the reply tree is built recursively to any depth. The first reply is also
 * kept as a preview, and moreReplies records whether others exist beyond it. The setters let
 * callers replace the preview list and that flag after parsing.
 */
package app.model2;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Comment Class that interact with model of Comments of application
 */
public class Comment2 {
  private List replies;
  private List previewReplies;
  private String classId;
  private Long date;
  private String comment;
  private Integer likes;
  private boolean moreReplies;
  private boolean liked;
  private boolean flagged;
  private User2 user;

  public Comment2(JSONObject jsonObject) {
    replies = new ArrayList();
    previewReplies = new ArrayList();
    moreReplies = false;
    classId = jsonObject.optString("class_id", null);
    // A missing date becomes -1 rather than null.
    date = jsonObject.optLong("date", -1);
    comment = jsonObject.optString("comment", null);
    likes = jsonObject.optInt("likes", 0);
    liked = jsonObject.optBoolean("liked", false);
    flagged = jsonObject.optBoolean("flagged", false);
    // User2 is always created, even when "user" is absent, in which case its fields stay null.
    user = new User2(jsonObject.optJSONObject("user"));

    JSONArray replies = jsonObject.optJSONArray("replies");

    if (replies != null) {
      for (int i = 0; i < replies.length(); i++) {
        JSONObject reply = replies.optJSONObject(i);
        Comment2 _reply = new Comment2(reply);
        this.replies.add(_reply);
        // Only index 0 goes to the preview. For example, three replies give one preview reply and
        // moreReplies true, while a single reply gives moreReplies false.
        if (i == 0) {
          previewReplies.add(_reply);
          moreReplies = replies.length() > 1;
        }
      }
    }
  }

  /**
   * A null array yields an empty, non-null list.
   */
  static List parseList(JSONArray jsonArray) {
    List replies = new ArrayList();

    if (jsonArray != null) {
      for (int i = 0 ; i < jsonArray.length(); i++) {
        replies.add(new Comment2(jsonArray.optJSONObject(i)));
      }
    }

    return replies;
  }

  // Getters
  public String getComment() {
    return comment;
  }

  public Long getDate() {
    return date;
  }

  public Integer getLikes() {
    return likes;
  }

  public List getPreviewReplies() {
    return previewReplies;
  }

  public List getReplies() {
    return replies;
  }

  public User2 getUser() {
    return user;
  }

  public boolean isFlagged() {
    return flagged;
  }

  public boolean hasMoreReplies() {
    return moreReplies;
  }

  public boolean isLiked() {
    return liked;
  }

  // Setters
  public void setMoreReplies(boolean moreReplies) {
    this.moreReplies = moreReplies;
  }

  public void setPreviewReplies(List previewReplies) {
    this.previewReplies = previewReplies;
  }
}
