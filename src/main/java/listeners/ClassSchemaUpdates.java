package listeners;

/**
 * Actions on a class's comment rows: report (flag), like and reply. Positions are the comment's
 * group and child (-1 for a top-level comment); the ids are the author's id and the comment date.
 */
public interface ClassSchemaUpdates {

    void onFlagClicked(int groupPosition, int childPosition, boolean flagged, Long userId, Long date);

    void onLikeClicked(int groupPosition, int childPosition, Long userId, Long date);

    void onReplyClicked(int groupPosition, Long userId, Long date);
}
