package listeners;

/**
 * Told of the actions on a comment row of ExpandableEntryAdapter: the comment's group (entries
 * index), the reply's index (-1 for the comment itself), its author's id and its date.
 */
public interface ClassSchemaUpdates {
    void onFlagClicked(int group, int child, boolean isFlagged, Long userId, Long date);

    void onLikeClicked(int group, int child, Long userId, Long date);

    void onReplyClicked(int group, Long userId, Long date);
}
